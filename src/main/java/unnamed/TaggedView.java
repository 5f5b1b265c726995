/*
 * Holds a View with an int position and a String tag. Builder fixes the view and position when it
 * is created, lets the tag be set through chained setTag calls, and build copies the three values
 * into a new TaggedView.
 */
package unnamed;

import android.view.View;

public final class TaggedView {

  public final View view;
  public final int position;
  public final String tag;

  public TaggedView(View view, int position, String tag) {
    this.view = view;
    this.position = position;
    this.tag = tag;
  }

  public static final class Builder {
    private final View view;
    private final int position;

    /**
     * Stays null unless setTag is called before build.
     */
    private String tag;

    public Builder(View view, int position) {
      this.view = view;
      this.position = position;
    }

    public Builder setTag(String tag) {
      this.tag = tag;
      return this;
    }

    public TaggedView build() {
      return new TaggedView(view, position, tag);
    }
  }
}
