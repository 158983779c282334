/*
 * Defines the Binder contract the game service exposes, plus the code on both ends of a call. A
 * caller gets an instance through Stub.asInterface. In the same process it receives the Stub
 * subclass itself; otherwise it gets a Proxy that writes the interface token and each argument
 * into a Parcel, sends them under a numbered transaction, and reads back any exception and result.
 * On the receiving side Stub.onTransact checks the token, reads the arguments in the same order,
 * calls the abstract method and writes the reply.
 */
package com.zalvidor.service;

public interface IYtGameAidlInterface extends android.os.IInterface {
	/**
	 * Interface token written at the start of every request and checked by onTransact. Both sides
	 * must use the identical string, or enforceInterface rejects the call with a
	 * SecurityException.
	 */
	public static final java.lang.String DESCRIPTOR = "com.zalvidor.service.IYtGameAidlInterface";

	/**
	 * No-op implementation: every void method does nothing, and asBinder and getAccountInfo return
	 * null, so there is no Binder behind it.
	 */
	public static class Default implements com.zalvidor.service.IYtGameAidlInterface {
		@Override
		public android.os.IBinder asBinder() {
			return null;
		}

		@Override
		public void createRole(java.lang.String info) throws android.os.RemoteException {
		}

		@Override
		public void enterGameScene() throws android.os.RemoteException {
		}

		@Override
		public void finishPay(int code) throws android.os.RemoteException {
		}

		@Override
		public java.lang.String getAccountInfo() throws android.os.RemoteException {
			return null;
		}

		@Override
		public void login(java.lang.String playerId) throws android.os.RemoteException {
		}

		@Override
		public void logout() throws android.os.RemoteException {
		}

		@Override
		public void onAccountSessionChanged(java.lang.String info) throws android.os.RemoteException {
		}

		@Override
		public void onAccountSessionCleared() throws android.os.RemoteException {
		}

		@Override
		public void onEnterGame() throws android.os.RemoteException {
		}

		@Override
		public void onExitGame() throws android.os.RemoteException {
		}

		@Override
		public void serverFinishPay(java.lang.String userId, java.lang.String orderId,
				java.lang.String cpOrderInfoJson, java.lang.String payMoney, int payWay)
				throws android.os.RemoteException {
		}

		@Override
		public void setGuid(long guid) throws android.os.RemoteException {
		}

		@Override
		public void setHTPImpIoctl(int opType, int index) throws android.os.RemoteException {
		}

		@Override
		public void setRoleInfo(java.lang.String roleId, java.lang.String roleName,
				java.lang.String serverId, java.lang.String roleLevel,
				java.lang.String chapter) throws android.os.RemoteException {
		}

		@Override
		public void startPay(java.lang.String roleInfo, java.lang.String orderNo,
				java.lang.String sellerId, java.lang.String payMoney)
				throws android.os.RemoteException {
		}
	}

	/**
	 * Receiving end of the contract: a service subclasses this and implements the interface
	 * methods, and Binder hands each incoming call to onTransact, which dispatches on the
	 * transaction code.
	 */
	public static abstract class Stub extends android.os.Binder implements com.zalvidor.service.IYtGameAidlInterface {
		/**
		 * These numbers are the wire contract, because each method is identified only by its code,
		 * so both processes must number the methods the same way. FIRST_CALL_TRANSACTION is 1, so
		 * setGuid travels as 1 and onAccountSessionCleared as 15. Reordering or inserting entries
		 * routes calls to the wrong method in any peer that numbers them differently.
		 */
		static final int TRANSACTION_setGuid = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

		static final int TRANSACTION_setRoleInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

		static final int TRANSACTION_setHTPImpIoctl = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

		static final int TRANSACTION_startPay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

		static final int TRANSACTION_finishPay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

		static final int TRANSACTION_login = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);

		static final int TRANSACTION_serverFinishPay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);

		static final int TRANSACTION_createRole = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);

		static final int TRANSACTION_logout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);

		static final int TRANSACTION_onEnterGame = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);

		static final int TRANSACTION_onExitGame = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);

		static final int TRANSACTION_enterGameScene = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);

		static final int TRANSACTION_getAccountInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);

		static final int TRANSACTION_onAccountSessionChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);

		static final int TRANSACTION_onAccountSessionCleared = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);

		public Stub() {
			// Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
			// can find it and skip the Proxy when caller and service share a process.
			this.attachInterface(this, Stub.DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder, so callers must check the result before calling methods
		 * on it.
		 */
		public static com.zalvidor.service.IYtGameAidlInterface asInterface(final android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// queryLocalInterface returns the object attached in the Stub constructor only when
			// the binder lives in this process; for a binder from another process it returns null
			// and a Proxy is built instead.
			final android.os.IInterface iin = obj
					.queryLocalInterface(Stub.DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.zalvidor.service.IYtGameAidlInterface))) {
				return ((com.zalvidor.service.IYtGameAidlInterface) iin);
			}
			// Each call with a remote binder wraps it in a new Proxy; a Proxy holds no state
			// beyond the binder, so separate Proxies for one binder behave alike.
			return new com.zalvidor.service.IYtGameAidlInterface.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(final int code, final android.os.Parcel data,
				final android.os.Parcel reply, final int flags)
				throws android.os.RemoteException {
			// Only app-defined codes, from FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION, carry
			// the interface token. System codes such as INTERFACE_TRANSACTION lie outside that
			// range and have no token to check.
			if (((code >= Stub.FIRST_CALL_TRANSACTION) && (code <= Stub.LAST_CALL_TRANSACTION))) {
				data.enforceInterface(Stub.DESCRIPTOR);
			}
			switch (code) {
			// Answers the system's descriptor query with DESCRIPTOR; no exception header is
			// written for this code.
			case INTERFACE_TRANSACTION: {
				reply.writeString(Stub.DESCRIPTOR);
				return true;
			}
			// Every case reads arguments in exactly the order the Proxy wrote them, because a
			// Parcel keeps no field names. Reading a string where a long was written would shift
			// every later read.
			case Stub.TRANSACTION_setGuid: {
				final long _arg0;
				_arg0 = data.readLong();
				this.setGuid(_arg0);
				// Writes the success header into the reply. The Proxy's readException consumes it,
				// and it would instead rethrow an exception recorded there.
				reply.writeNoException();
				return true;
			}

			case Stub.TRANSACTION_setRoleInfo: {
				final java.lang.String _arg0;
				_arg0 = data.readString();
				final java.lang.String _arg1;
				_arg1 = data.readString();
				final java.lang.String _arg2;
				_arg2 = data.readString();
				final java.lang.String _arg3;
				_arg3 = data.readString();
				final java.lang.String _arg4;
				_arg4 = data.readString();
				this.setRoleInfo(_arg0, _arg1, _arg2, _arg3, _arg4);
				reply.writeNoException();
				return true;
			}
			case Stub.TRANSACTION_setHTPImpIoctl: {
				final int _arg0;
				_arg0 = data.readInt();
				final int _arg1;
				_arg1 = data.readInt();
				this.setHTPImpIoctl(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case Stub.TRANSACTION_startPay: {
				final java.lang.String _arg0;
				_arg0 = data.readString();
				final java.lang.String _arg1;
				_arg1 = data.readString();
				final java.lang.String _arg2;
				_arg2 = data.readString();
				final java.lang.String _arg3;
				_arg3 = data.readString();
				this.startPay(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				return true;
			}
			case Stub.TRANSACTION_finishPay: {
				final int _arg0;
				_arg0 = data.readInt();
				this.finishPay(_arg0);
				reply.writeNoException();
				return true;
			}
			case Stub.TRANSACTION_login: {
				final java.lang.String _arg0;
				_arg0 = data.readString();
				this.login(_arg0);
				reply.writeNoException();
				return true;
			}
			// Four strings, then one int, mirroring Proxy.serverFinishPay. For example, (userId,
			// orderId, json, "10", 21) reads back as _arg0 to _arg3 holding the strings and _arg4
			// holding 21.
			case Stub.TRANSACTION_serverFinishPay: {
				final java.lang.String _arg0;
				_arg0 = data.readString();
				final java.lang.String _arg1;
				_arg1 = data.readString();
				final java.lang.String _arg2;
				_arg2 = data.readString();
				final java.lang.String _arg3;
				_arg3 = data.readString();
				final int _arg4;
				_arg4 = data.readInt();
				this.serverFinishPay(_arg0, _arg1, _arg2, _arg3, _arg4);
				reply.writeNoException();
				return true;
			}
			case Stub.TRANSACTION_createRole: {
				final java.lang.String _arg0;
				_arg0 = data.readString();
				this.createRole(_arg0);
				reply.writeNoException();
				return true;
			}
			case Stub.TRANSACTION_logout: {
				this.logout();
				reply.writeNoException();
				return true;
			}
			case Stub.TRANSACTION_onEnterGame: {
				this.onEnterGame();
				reply.writeNoException();
				return true;
			}
			case Stub.TRANSACTION_onExitGame: {
				this.onExitGame();
				reply.writeNoException();
				return true;
			}
			case Stub.TRANSACTION_enterGameScene: {
				this.enterGameScene();
				reply.writeNoException();
				return true;
			}
			// The header must precede the result, because the Proxy calls readException first and
			// only then readString; swapping these two writes would make it misread the reply.
			case Stub.TRANSACTION_getAccountInfo: {
				final java.lang.String _result = this.getAccountInfo();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case Stub.TRANSACTION_onAccountSessionChanged: {
				final java.lang.String _arg0;
				_arg0 = data.readString();
				this.onAccountSessionChanged(_arg0);
				reply.writeNoException();
				return true;
			}
			case Stub.TRANSACTION_onAccountSessionCleared: {
				this.onAccountSessionCleared();
				reply.writeNoException();
				return true;
			}
			}
			// Codes not matched above go to Binder's own handling, which deals with system codes
			// and returns false for unknown ones.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements
				com.zalvidor.service.IYtGameAidlInterface {
			/**
			 * Binder of the remote service, set once by the constructor from asInterface and never
			 * replaced.
			 */
			private android.os.IBinder mRemote;

			Proxy(final android.os.IBinder remote) {
				this.mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return this.mRemote;
			}

			@Override
			public void createRole(final java.lang.String arg0)
					throws android.os.RemoteException {
				// Parcels come from a shared pool; the finally block returns both even when
				// transact or readException throws, so a failing call does not leak them.
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(arg0);
					// Flags 0 makes this a two-way call: the calling thread waits until the
					// service's method returns, and a RemoteException arises if the service's
					// process has died.
					this.mRemote.transact(
							com.zalvidor.service.IYtGameAidlInterface.Stub.TRANSACTION_createRole,
							_data, _reply, 0);
					// Rethrows here an exception that the service recorded in the reply header;
					// otherwise it just consumes the success header.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Returns the same token that each request from this Proxy starts with and that the
			 * Stub enforces.
			 */
			public java.lang.String getInterfaceDescriptor() {
				return Stub.DESCRIPTOR;
			}

			@Override
			public void enterGameScene() throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(
							com.zalvidor.service.IYtGameAidlInterface.Stub.TRANSACTION_enterGameScene,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void finishPay(final int arg0)
					throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeInt(arg0);
					this.mRemote.transact(
							com.zalvidor.service.IYtGameAidlInterface.Stub.TRANSACTION_finishPay,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public java.lang.String getAccountInfo()
					throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				// _result is assigned only after readException succeeds; if that throws, the
				// exception propagates and no value is returned.
				java.lang.String _result;
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(
							com.zalvidor.service.IYtGameAidlInterface.Stub.TRANSACTION_getAccountInfo,
							_data, _reply, 0);
					_reply.readException();
					// A null string written by the service comes back as null, so callers of
					// getAccountInfo through a Proxy may receive null.
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void login(final java.lang.String arg0)
					throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(arg0);
					this.mRemote.transact(
							com.zalvidor.service.IYtGameAidlInterface.Stub.TRANSACTION_login,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void logout() throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(
							com.zalvidor.service.IYtGameAidlInterface.Stub.TRANSACTION_logout,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onAccountSessionChanged(final java.lang.String arg0)
					throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(arg0);
					this.mRemote.transact(
							com.zalvidor.service.IYtGameAidlInterface.Stub.TRANSACTION_onAccountSessionChanged,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onAccountSessionCleared()
					throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(
							com.zalvidor.service.IYtGameAidlInterface.Stub.TRANSACTION_onAccountSessionCleared,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onEnterGame() throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(
							com.zalvidor.service.IYtGameAidlInterface.Stub.TRANSACTION_onEnterGame,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onExitGame() throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(
							com.zalvidor.service.IYtGameAidlInterface.Stub.TRANSACTION_onExitGame,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void serverFinishPay(final java.lang.String arg0,
					final java.lang.String arg1, final java.lang.String arg2,
					final java.lang.String arg3, final int arg4)
					throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					// This write order defines what Stub.onTransact reads: four strings first,
					// then the int pay way last.
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(arg0);
					_data.writeString(arg1);
					_data.writeString(arg2);
					_data.writeString(arg3);
					_data.writeInt(arg4);
					this.mRemote.transact(
							com.zalvidor.service.IYtGameAidlInterface.Stub.TRANSACTION_serverFinishPay,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void setGuid(final long arg0)
					throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					// Written with writeLong to match readLong in onTransact. All 64 bits are
					// kept, so a guid above Integer.MAX_VALUE arrives intact.
					_data.writeLong(arg0);
					this.mRemote.transact(
							com.zalvidor.service.IYtGameAidlInterface.Stub.TRANSACTION_setGuid,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void setHTPImpIoctl(final int arg0, final int arg1)
					throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					// opType goes before index, matching the two readInt calls in onTransact.
					_data.writeInt(arg0);
					_data.writeInt(arg1);
					this.mRemote.transact(
							com.zalvidor.service.IYtGameAidlInterface.Stub.TRANSACTION_setHTPImpIoctl,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void setRoleInfo(final java.lang.String arg0,
					final java.lang.String arg1, final java.lang.String arg2,
					final java.lang.String arg3, final java.lang.String arg4)
					throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					// The five role strings are written in parameter order, and onTransact passes
					// them on as _arg0 to _arg4 in that same order.
					_data.writeString(arg0);
					_data.writeString(arg1);
					_data.writeString(arg2);
					_data.writeString(arg3);
					_data.writeString(arg4);
					this.mRemote.transact(
							com.zalvidor.service.IYtGameAidlInterface.Stub.TRANSACTION_setRoleInfo,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void startPay(final java.lang.String arg0,
					final java.lang.String arg1, final java.lang.String arg2,
					final java.lang.String arg3)
					throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					// Written in declaration order: roleInfo, orderNo, sellerId, payMoney. Any
					// reordering of these values happens only inside the implementing service, not
					// on the wire.
					_data.writeString(arg0);
					_data.writeString(arg1);
					_data.writeString(arg2);
					_data.writeString(arg3);
					this.mRemote.transact(
							com.zalvidor.service.IYtGameAidlInterface.Stub.TRANSACTION_startPay,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

	/**
	 * Methods every implementation must provide; each may throw RemoteException when called
	 * through a Proxy, for example if the service's process has died.
	 */
	public void setGuid(long guid) throws android.os.RemoteException;

	public void setRoleInfo(java.lang.String roleId, java.lang.String roleName,
			java.lang.String serverId, java.lang.String roleLevel,
			java.lang.String chapter) throws android.os.RemoteException;

	public void setHTPImpIoctl(int opType, int index)
			throws android.os.RemoteException;

	public void startPay(java.lang.String roleInfo, java.lang.String orderNo,
			java.lang.String sellerId, java.lang.String payMoney)
			throws android.os.RemoteException;

	public void finishPay(int code) throws android.os.RemoteException;

	public void login(java.lang.String playerId) throws android.os.RemoteException;

	public void serverFinishPay(java.lang.String userId, java.lang.String orderId,
			java.lang.String cpOrderInfoJson, java.lang.String payMoney, int payWay)
			throws android.os.RemoteException;

	public void createRole(java.lang.String info)
			throws android.os.RemoteException;

	public void logout() throws android.os.RemoteException;

	public void onEnterGame() throws android.os.RemoteException;

	public void onExitGame() throws android.os.RemoteException;

	public void enterGameScene() throws android.os.RemoteException;

	/**
	 * The only method with a return value; through a Proxy the string travels back in the reply
	 * after the exception header.
	 */
	public java.lang.String getAccountInfo() throws android.os.RemoteException;

	public void onAccountSessionChanged(java.lang.String info)
			throws android.os.RemoteException;

	public void onAccountSessionCleared() throws android.os.RemoteException;

}
