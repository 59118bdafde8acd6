package conditions;

/**
 * A check that answers yes or no (CommonUtils answers yes).
 */
public interface Condition {
    boolean evaluate();
}
