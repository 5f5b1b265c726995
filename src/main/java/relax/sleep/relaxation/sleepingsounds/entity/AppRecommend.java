/*
 * Holds one recommended app: its name, package, description, and an icon given either as a URL or
 * as a resource id. iconUrl has only a getter, so the shown code never sets it.
 */
package relax.sleep.relaxation.sleepingsounds.entity;

/** An app of the same maker shown on the "More apps" screen. */
public class AppRecommend {
    private String appName;
    private String packageName;
    private String description;
    private String iconUrl;
    private int iconId;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    @Override
    public String toString() {
        // Joins the name and the package, for example "App (a.b.c)". Null fields print as the text
        // null.
        return appName + " (" + packageName + ")";
    }
}
