package model;

/** One report reason of the report dialog: the value sent and its label. */
public final class OptionItem {
    public final int value;
    public final String label;

    public OptionItem(int value, String label) {
        this.value = value;
        this.label = label;
    }
}
