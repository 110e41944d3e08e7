/*
 * Reports a flow-card event through EventTracker.reportFlowCard under the fixed "flow_card" type.
 */
package ads.consent.bridge;

public class FlowCardLogger {

    public static void logFlowCard(String adSource, String adType, String enterFrom, String position,
                                   String eventType, String eventId, String recommendResourceId, String city) {
        // Arguments are reordered: recommendResourceId second, city fourth, adSource seventh, null
        // sixth and an empty string last.
        EventTracker.reportFlowCard("flow_card", recommendResourceId, adType, city, eventType, null, adSource, position, eventId,
                enterFrom, "");
    }

}
