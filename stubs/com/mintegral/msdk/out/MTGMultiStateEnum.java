// Stand-in for the Mintegral SDK (com.mintegral.msdk.out): on/off state for handler options.
package com.mintegral.msdk.out;

public enum MTGMultiStateEnum {
    positive
}
