package app.news;

/**
 * Mutable holder. Strings stay null and flags false until set.
 */
public final class ProductState {
    public String title;
    public String info;
    public String description;
    public boolean visible;
    public boolean enabled;
    public boolean selected;
}
