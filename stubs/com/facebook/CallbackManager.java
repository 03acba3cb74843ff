// Stand-in for the Facebook SDK (com.facebook.CallbackManager): the stand-in LoginButton answers its
// callback itself, with no Facebook activity, so no activity result belongs to Facebook.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
