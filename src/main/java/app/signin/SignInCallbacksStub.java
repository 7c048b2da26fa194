/*
 * Receives Binder transactions under the sign-in callbacks interface descriptor and turns them
 * into local work. onTransact checks the caller's interface token for user codes and reads the
 * parcelables each code carries. For code 8 it posts a CallbackRunnable to the handler of the
 * SignInHandlerCallbacks this object is cast to. Codes 3, 4, 6, 7 and 9 only read their arguments,
 * and any other code ends in false.
 */
package app.signin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import app.client.SignInHandlerCallbacks;
import app.connection.ConnectionOutcome;
import app.signin.internal.AuthPayload;
import app.signin.internal.BaseSignInCallbacks;
import app.signin.internal.SignInResponse;
import app.signin.internal.StatusPayload;
import app.tasks.CallbackRunnable;

public class SignInCallbacksStub extends Binder implements IInterface {
   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // 16777215 is 0xFFFFFF, Binder's LAST_CALL_TRANSACTION. Higher codes, such as the interface
      // query, go to Binder's own handling first, and only user codes have their interface token
      // enforced.
      if (code > 16777215) {
         if (super.onTransact(code, data, reply, flags)) {
            return true;
         }
      } else {
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      // The runtime object must be a BaseSignInCallbacks, since this cast runs before any code is
      // matched.
      BaseSignInCallbacks callbacks = (BaseSignInCallbacks)this;
      switch(code) {
      case 3:
         ConnectionOutcome outcome = ParcelReader.readParcelable(data, ConnectionOutcome.CREATOR);
         AuthPayload authPayload = ParcelReader.readParcelable(data, AuthPayload.CREATOR);
         break;
      case 4:
      case 6:
         Status status = ParcelReader.readParcelable(data, Status.CREATOR);
         break;
      case 7:
         Status signInStatus = ParcelReader.readParcelable(data, Status.CREATOR);
         GoogleSignInAccount account = ParcelReader.readParcelable(data, GoogleSignInAccount.CREATOR);
         break;
      case 8:
         SignInResponse response = ParcelReader.readParcelable(data, SignInResponse.CREATOR);
         SignInHandlerCallbacks handlerCallbacks = (SignInHandlerCallbacks)callbacks;
         // Posting runs the callback on the handler's thread rather than on the Binder thread that
         // delivered the transaction.
         handlerCallbacks.handler.post(new CallbackRunnable(handlerCallbacks, response, 1));
         break;
      case 9:
         StatusPayload statusPayload = ParcelReader.readParcelable(data, StatusPayload.CREATOR);
         break;
      default:
         return false;
      }

      // This is reached only for handled codes; it writes the no-exception header so the caller
      // sees success.
      reply.writeNoException();
      return true;
   }

   public SignInCallbacksStub() {
      // Registers this object under the descriptor, so getInterfaceDescriptor returns it and the
      // enforceInterface check in onTransact compares against it.
      this.attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }
}
