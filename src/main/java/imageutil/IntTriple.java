/*
 * Value type of three mutable ints, compared field by field. equals requires the exact IntTriple
 * class, and hashCode agrees with it.
 */
package imageutil;

public final class IntTriple {

    public int first;
    public int second;
    public int third;

    public IntTriple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (IntTriple.class != obj.getClass()) {
            return false;
        }
        IntTriple triple = (IntTriple) obj;
        if (this.first != triple.first) {
            return false;
        }
        if (this.second != triple.second) {
            return false;
        }

        return this.third == triple.third;
    }

    @Override
    public int hashCode() {
        // Polynomial hash with multiplier 31. For (1, 2, 3): 31*1+2 = 33, then 31*33+3 = 1026.
        // Large values wrap on overflow, which only affects distribution.
        int result = (31 * this.first) + this.second;
        return (31 * result) + this.third;
    }
}
