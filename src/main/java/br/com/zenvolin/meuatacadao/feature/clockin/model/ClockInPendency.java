/*
 * Immutable value pairing two boolean flags, with equality, hashing and text all built from both
 * fields in the same order.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.model;

public final class ClockInPendency {

    public final boolean justifiablePoints;

    public final boolean finishedPoints;

    public ClockInPendency(boolean justifiablePoints, boolean finishedPoints) {
        this.justifiablePoints = justifiablePoints;
        this.finishedPoints = finishedPoints;
    }

    public final boolean getFinishedPoints() {
        return finishedPoints;
    }

    public final boolean getJustifiablePoints() {
        return justifiablePoints;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof ClockInPendency)) {
            return false;
        } else {
            ClockInPendency other = (ClockInPendency) object;
            // Flags are compared one at a time, and the first mismatch returns false, so equal
            // objects must match on both.
            if (justifiablePoints != other.justifiablePoints) {
                return false;
            } else {
                return finishedPoints == other.finishedPoints;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(justifiablePoints);
        // Uses the usual 31 multiplier, so order matters: true,false gives 1231*31+1237 = 39398,
        // while false,true gives 1237*31+1231 = 39578.
        return result * 31 + Boolean.hashCode(finishedPoints);
    }

    @Override
    public String toString() {
        return "ClockInPendency(isJustifiablePoints=" + justifiablePoints + ", isFinishedPoints=" + finishedPoints + ")";
    }
}
