// Stand-in for the Mintegral SDK (com.mintegral.msdk.out): the channel a mediator reports itself
// under, kept for the process.
package com.mintegral.msdk.out;

public class ChannelManager {
    private static volatile String channel;

    private ChannelManager() {
    }

    public static void setChannel(String channel) {
        ChannelManager.channel = channel;
    }
}
