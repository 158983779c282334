package com.zalvidor.service;

/**
 * Binder contract of the game process's client service, which YtGameService binds to push
 * login, config and anti-cheat data. Written in the form of IYtGameAidlInterface: every method
 * is a synchronous cross-process call.
 */
public interface IYidunClientAidlInterface extends android.os.IInterface {
	public static final java.lang.String DESCRIPTOR = "com.zalvidor.service.IYidunClientAidlInterface";

	/**
	 * No-op implementation, for a side that has no client to push to.
	 */
	public static class Default implements com.zalvidor.service.IYidunClientAidlInterface {
		@Override
		public android.os.IBinder asBinder() {
			return null;
		}

		@Override
		public void startCloudGame(long spaceInfoId) throws android.os.RemoteException {
		}

		@Override
		public void updateStCookie(java.lang.String cookie) throws android.os.RemoteException {
		}

		@Override
		public void setCloudApi(java.lang.String cloudApi) throws android.os.RemoteException {
		}

		@Override
		public void logout() throws android.os.RemoteException {
		}

		@Override
		public void loginSuccess(java.lang.String stCookie, java.lang.String userName, java.lang.String nickName) throws android.os.RemoteException {
		}

		@Override
		public void updateConfig(java.lang.String config) throws android.os.RemoteException {
		}

		@Override
		public void updateSDKConfig(boolean useOfficialSDK, boolean useCloudSDK) throws android.os.RemoteException {
		}

		@Override
		public void sendYidunHeartData(java.lang.String info, java.lang.String cryptInfo) throws android.os.RemoteException {
		}

		@Override
		public void sendYidunToken(java.lang.String businessId, java.lang.String productId, java.lang.String token) throws android.os.RemoteException {
		}
	}

	public static abstract class Stub extends android.os.Binder implements com.zalvidor.service.IYidunClientAidlInterface {
		static final int TRANSACTION_startCloudGame = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

		static final int TRANSACTION_updateStCookie = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

		static final int TRANSACTION_setCloudApi = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

		static final int TRANSACTION_logout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

		static final int TRANSACTION_loginSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

		static final int TRANSACTION_updateConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);

		static final int TRANSACTION_updateSDKConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);

		static final int TRANSACTION_sendYidunHeartData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);

		static final int TRANSACTION_sendYidunToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);

		public Stub() {
			this.attachInterface(this, Stub.DESCRIPTOR);
		}

		/**
		 * The object itself when it lives in this process, otherwise a Proxy that parcels each call.
		 */
		public static com.zalvidor.service.IYidunClientAidlInterface asInterface(final android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			final android.os.IInterface iin = obj.queryLocalInterface(Stub.DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.zalvidor.service.IYidunClientAidlInterface))) {
				return ((com.zalvidor.service.IYidunClientAidlInterface) iin);
			}
			return new com.zalvidor.service.IYidunClientAidlInterface.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(final int code, final android.os.Parcel data,
				final android.os.Parcel reply, final int flags)
				throws android.os.RemoteException {
			if (((code >= Stub.FIRST_CALL_TRANSACTION) && (code <= Stub.LAST_CALL_TRANSACTION))) {
				data.enforceInterface(Stub.DESCRIPTOR);
			}
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(Stub.DESCRIPTOR);
				return true;
			}
			case Stub.TRANSACTION_startCloudGame: {
				final long _arg0;
				_arg0 = data.readLong();
				this.startCloudGame(_arg0);
				reply.writeNoException();
				return true;
			}
			case Stub.TRANSACTION_updateStCookie: {
				final java.lang.String _arg0;
				_arg0 = data.readString();
				this.updateStCookie(_arg0);
				reply.writeNoException();
				return true;
			}
			case Stub.TRANSACTION_setCloudApi: {
				final java.lang.String _arg0;
				_arg0 = data.readString();
				this.setCloudApi(_arg0);
				reply.writeNoException();
				return true;
			}
			case Stub.TRANSACTION_logout: {
				this.logout();
				reply.writeNoException();
				return true;
			}
			case Stub.TRANSACTION_loginSuccess: {
				final java.lang.String _arg0;
				_arg0 = data.readString();
				final java.lang.String _arg1;
				_arg1 = data.readString();
				final java.lang.String _arg2;
				_arg2 = data.readString();
				this.loginSuccess(_arg0, _arg1, _arg2);
				reply.writeNoException();
				return true;
			}
			case Stub.TRANSACTION_updateConfig: {
				final java.lang.String _arg0;
				_arg0 = data.readString();
				this.updateConfig(_arg0);
				reply.writeNoException();
				return true;
			}
			case Stub.TRANSACTION_updateSDKConfig: {
				final boolean _arg0;
				_arg0 = (0 != data.readInt());
				final boolean _arg1;
				_arg1 = (0 != data.readInt());
				this.updateSDKConfig(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case Stub.TRANSACTION_sendYidunHeartData: {
				final java.lang.String _arg0;
				_arg0 = data.readString();
				final java.lang.String _arg1;
				_arg1 = data.readString();
				this.sendYidunHeartData(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case Stub.TRANSACTION_sendYidunToken: {
				final java.lang.String _arg0;
				_arg0 = data.readString();
				final java.lang.String _arg1;
				_arg1 = data.readString();
				final java.lang.String _arg2;
				_arg2 = data.readString();
				this.sendYidunToken(_arg0, _arg1, _arg2);
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements com.zalvidor.service.IYidunClientAidlInterface {
			private android.os.IBinder mRemote;

			Proxy(final android.os.IBinder remote) {
				this.mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return this.mRemote;
			}

			public java.lang.String getInterfaceDescriptor() {
				return Stub.DESCRIPTOR;
			}

			@Override
			public void startCloudGame(final long spaceInfoId) throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeLong(spaceInfoId);
					this.mRemote.transact(Stub.TRANSACTION_startCloudGame, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void updateStCookie(final java.lang.String cookie) throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(cookie);
					this.mRemote.transact(Stub.TRANSACTION_updateStCookie, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void setCloudApi(final java.lang.String cloudApi) throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(cloudApi);
					this.mRemote.transact(Stub.TRANSACTION_setCloudApi, _data, _reply, 0);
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
					this.mRemote.transact(Stub.TRANSACTION_logout, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void loginSuccess(final java.lang.String stCookie, final java.lang.String userName, final java.lang.String nickName) throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(stCookie);
					_data.writeString(userName);
					_data.writeString(nickName);
					this.mRemote.transact(Stub.TRANSACTION_loginSuccess, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void updateConfig(final java.lang.String config) throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(config);
					this.mRemote.transact(Stub.TRANSACTION_updateConfig, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void updateSDKConfig(final boolean useOfficialSDK, final boolean useCloudSDK) throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeInt(((useOfficialSDK) ? (1) : (0)));
					_data.writeInt(((useCloudSDK) ? (1) : (0)));
					this.mRemote.transact(Stub.TRANSACTION_updateSDKConfig, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void sendYidunHeartData(final java.lang.String info, final java.lang.String cryptInfo) throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(info);
					_data.writeString(cryptInfo);
					this.mRemote.transact(Stub.TRANSACTION_sendYidunHeartData, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void sendYidunToken(final java.lang.String businessId, final java.lang.String productId, final java.lang.String token) throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(businessId);
					_data.writeString(productId);
					_data.writeString(token);
					this.mRemote.transact(Stub.TRANSACTION_sendYidunToken, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

	public void startCloudGame(long spaceInfoId) throws android.os.RemoteException;

	public void updateStCookie(java.lang.String cookie) throws android.os.RemoteException;

	public void setCloudApi(java.lang.String cloudApi) throws android.os.RemoteException;

	public void logout() throws android.os.RemoteException;

	public void loginSuccess(java.lang.String stCookie, java.lang.String userName, java.lang.String nickName) throws android.os.RemoteException;

	public void updateConfig(java.lang.String config) throws android.os.RemoteException;

	public void updateSDKConfig(boolean useOfficialSDK, boolean useCloudSDK) throws android.os.RemoteException;

	public void sendYidunHeartData(java.lang.String info, java.lang.String cryptInfo) throws android.os.RemoteException;

	public void sendYidunToken(java.lang.String businessId, java.lang.String productId, java.lang.String token) throws android.os.RemoteException;

}
