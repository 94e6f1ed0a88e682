/*
 * A plain data holder with public mutable fields and no behaviour; callers read and write the
 * fields directly.
 */
package app.news;

/**
 * One news banner entry: its text, its link and the plans it is shown to. Strings stay null and
 * flags false until set.
 */
public final class NewsItem {
    public String title;
    public String info;
    public String url;
    public boolean showForFree;
    public boolean showForPros;
    public boolean selected;
}
