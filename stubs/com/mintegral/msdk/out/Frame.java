// Stand-in for the Mintegral SDK (com.mintegral.msdk.out): a frame of native ads (only passed
// through a listener).
package com.mintegral.msdk.out;

public class Frame {
}
