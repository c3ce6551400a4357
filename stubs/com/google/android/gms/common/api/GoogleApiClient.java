// Stand-in for Play services' API client: signs in with the device's first Google account.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient
{
	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);
		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder
	{
		private final GoogleApiClient client;

		public Builder(Context context)
		{
			client = new GoogleApiClient(context);
		}

		/**
		 * Ignored here, unlike the real builder, which adds the API to the connection.
		 */
		public Builder addApi(String api)
		{
			return this;
		}

		/**
		 * Ignored here, unlike the real builder, which requests the scope at sign-in.
		 */
		public Builder addScope(String scope)
		{
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks)
		{
			// Keeps only the last callbacks, where the real builder registers each one.
			client.callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener)
		{
			client.failedListener = listener;
			return this;
		}

		public GoogleApiClient build()
		{
			return client;
		}
	}

	private final Context context;
	private ConnectionCallbacks callbacks;
	private OnConnectionFailedListener failedListener;
	private boolean connecting;
	private Account account;

	private GoogleApiClient(Context context)
	{
		this.context = context;
	}

	public void connect()
	{
		connecting = true;
		// Finishes on a later main-looper pass and never shows a sign-in screen.
		new Handler(Looper.getMainLooper()).post(() ->
		{
			connecting = false;
			Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
			if (accounts.length > 0)
			{
				account = accounts[0];
				callbacks.onConnected(null);
			}
			else
			{
				failedListener.onConnectionFailed(new ConnectionResult(
						AccountManager.newChooseAccountIntent(null, null, new String[] {"com.google"}, null, null, null, null)));
			}
		});
	}

	public boolean isConnecting()
	{
		return connecting;
	}

	public boolean isConnected()
	{
		return account != null;
	}

	public Account getAccount()
	{
		return account;
	}

	public Context getContext()
	{
		return context;
	}
}
