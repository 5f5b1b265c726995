/*
 * Holds a data source together with a start and an end position, as three final public fields.
 */
package unnamed;

/**
 * Plain holder; start and end are stored as given, with no ordering check.
 */
public final class ByteRange {
    public final DataSource dataSource;

    public final long start;

    public final long end;

    public ByteRange(DataSource dataSource, long start, long end) {
        this.dataSource = dataSource;
        this.start = start;
        this.end = end;
    }
}
