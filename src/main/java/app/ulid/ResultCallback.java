package app.ulid;

/**
 * Reports only whether an operation succeeded or failed, with no payload.
 */
public interface ResultCallback {
   void onError();

   void onSuccess();
}
