package app.bidding.sort;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.bidding.BiddingPlatform;

/**
 * The entries of a bidding round: a loaded source (Task2) or a source's answer (Rect2), each with
 * the group it came from and its priority; sources sort by priority, highest first.
 */
public final class ResultGatherer {

    public static class Task2 implements Comparable<Task2> {
        public final BiddingPlatform.From from;
        public final int priority;

        public Task2(BiddingPlatform.From from, int priority) {
            this.from = from;
            this.priority = priority;
        }

        public BiddingPlatform.From from() {
            return from;
        }

        @Override
        public int compareTo(@NonNull Task2 other) {
            return Integer.compare(other.priority, priority);
        }
    }

    public static class Rect2 {
        public final BiddingPlatform.From from;
        public final int priority;

        public Rect2(BiddingPlatform.From from, int priority) {
            this.from = from;
            this.priority = priority;
        }
    }
}
