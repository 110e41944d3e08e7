/*
 * Carries out playback control requests by passing each one to the Player, and every dispatch
 * method that takes a Player returns true. Position steps use two stored increments in
 * milliseconds, one for fast-forward and one for rewind. A zero or negative increment turns the
 * matching step off. Window navigation reads the current window of the player's Timeline into one
 * Window object that is reused on every call.
 */
package com.google.android.exoplayer2;

public class DefaultControlDispatcher implements ControlDispatcher {

    /**
     * Scratch object overwritten by timeline.கடா in படாடம and னட, so it carries no state from one
     * call to the next.
     */
    public final Timeline.Window ராேராக்க = new Timeline.Window();
    public long ம்்ரா;
    public long மகபடாே்்;

    public DefaultControlDispatcher() {
        // Defaults are 15000 ms for fast-forward and 5000 ms for rewind.
        this(15000, 5000);
    }

    public DefaultControlDispatcher(long fastForwardMs, long rewindMs) {
        this.மகபடாே்் = fastForwardMs;
        this.ம்்ரா = rewindMs;
    }

    /**
     * Clamps the target between 0 and the duration. For example, position 58000 with offset 15000
     * and duration 60000 gives 60000, and position 2000 with offset -5000 gives -3000, which
     * becomes 0.
     */
    public static void ஷஷ்்(Player player, long offsetMs) {
        long positionMs = player.getCurrentPosition() + offsetMs;
        long durationMs = player.getDuration();
        // -9223372036854775807L marks an unset duration
        if (durationMs != -9223372036854775807L) {
            positionMs = Math.min(positionMs, durationMs);
        }
        positionMs = Math.max(positionMs, 0);
        player.ரப்ா்(player.மர்ாா்ஸே(), positionMs);
    }

    @Override
    public boolean ஸஷனபன்ா(Player player, boolean playWhenReady) {
        player.ஷஷ்்(playWhenReady);
        return true;
    }

    @Override
    public boolean மகபடாே்்(Player player, int windowIndex, long positionMs) {
        player.ரப்ா்(windowIndex, positionMs);
        return true;
    }

    @Override
    public boolean ராேராக்க(Player player, PlaybackParameters playbackParameters) {
        player.ர்(playbackParameters);
        return true;
    }

    @Override
    public boolean ர்(Player player, boolean shuffleModeEnabled) {
        player.ஷ்்்மம(shuffleModeEnabled);
        return true;
    }

    @Override
    public boolean பஷாரஸப(Player player, int repeatMode) {
        player.setRepeatMode(repeatMode);
        return true;
    }

    @Override
    public boolean ர்பாாோ(Player player) {
        player.prepare();
        return true;
    }

    @Override
    public boolean படாடம(Player player) {
        Timeline timeline = player.கஷபககபம();
        if (timeline.ன்்() || player.பஷாரஸப()) {
            return true;
        }
        int windowIndex = player.மர்ாா்ஸே();
        timeline.கடா(windowIndex, ராேராக்க);
        int nextWindowIndex = player.னமனோாாமக();
        // -1 means there is no next window
        if (nextWindowIndex != -1) {
            // Passes the next window index with the unset-time marker as the position. With no
            // next window, the current index is used only when both flags on the read Window are
            // set.
            player.ரப்ா்(nextWindowIndex, -9223372036854775807L);
        } else if (ராேராக்க.பஸமான்() && ராேராக்க.னட) {
            player.ரப்ா்(windowIndex, -9223372036854775807L);
        }
        return true;
    }

    @Override
    public boolean னட(Player player) {
        Timeline timeline = player.கஷபககபம();
        if (timeline.ன்்() || player.பஷாரஸப()) {
            return true;
        }
        int windowIndex = player.மர்ாா்ஸே();
        timeline.கடா(windowIndex, ராேராக்க);
        int previousWindowIndex = player.ஷ்்();
        // The previous window is chosen when one exists and the position is at most 3000 ms, or
        // when isDynamic holds. For example, 2500 ms goes back, while 4000 ms with isDynamic false
        // falls to the restart at position 0 below.
        boolean isDynamic = ராேராக்க.பஸமான்() && !ராேராக்க.ர்பாாோ;
        // Go to the previous window near the start, otherwise restart the current one
        if (previousWindowIndex != -1
                && (player.getCurrentPosition() <= 3000 || isDynamic)) {
            player.ரப்ா்(previousWindowIndex, -9223372036854775807L);
        } else if (!isDynamic) {
            // With isDynamic true and no previous window, neither call runs and only true is
            // returned.
            player.ரப்ா்(windowIndex, 0);
        }
        return true;
    }

    @Override
    public boolean ம்்ரா(Player player) {
        // The step runs only when the rewind increment is positive and player.னட() holds, yet true
        // is returned either way. The increment is negated so the helper moves backward.
        if (னபக() && player.னட()) {
            ஷஷ்்(player, -ம்்ரா);
        }
        return true;
    }

    @Override
    public boolean பஸமான்(Player player) {
        // Same rule as rewind, but with the fast-forward increment added as a positive offset.
        if (மஷ்() && player.னட()) {
            ஷஷ்்(player, மகபடாே்்);
        }
        return true;
    }


    @Override
    public boolean னபக() {
        return ம்்ரா > 0;
    }

    @Override
    public boolean மஷ்() {
        return மகபடாே்் > 0;
    }

    public long கடா() {
        return ம்்ரா;
    }

    @Deprecated
    public void ன்்(long rewindMs) {
        this.ம்்ரா = rewindMs;
    }

    public long மர்ாா்ஸே() {
        return மகபடாே்்;
    }

    @Deprecated
    public void ஷடஸாாம(long fastForwardMs) {
        this.மகபடாே்் = fastForwardMs;
    }
}
