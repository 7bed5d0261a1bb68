// Stand-in for Firebase's InstanceIdResult: Firebase needs Google's servers, so the app's push
// token comes from the on-device stand-in FirebaseInstanceId.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
