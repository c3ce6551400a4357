/*
 * Runs a Cordova page in a Crosswalk view and links it to Google sign-in and Firebase analytics.
 * onCreate checks Play services, then builds and connects a Google API client. onConnected
 * requests any missing account and storage permissions, after which runGetTokenTask loads the
 * page, binds this activity into its script and fetches an OAuth token off the main thread.
 * handleSignInResult sends the email, the token and a device profile to a login server on a worker
 * thread. The page calls back through the JavaScript interface methods for analytics, init status
 * and exit, and the back key goes either to the page or to a double-press exit.
 */
package com.lantenor.g1988;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.cordova.CordovaActivity;
import org.crosswalk.engine.XWalkWebViewEngine;
import org.json.JSONObject;
import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkView;

/**
 * Registers itself as both connection callback and failure listener of the Google API client, so
 * the client's outcome arrives in onConnected, onConnectionSuspended or onConnectionFailed.
 */
public class MainActivity extends CordovaActivity 
	implements
            GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener
{
    private static final String TAG = "g1988";
    /**
     * Request codes that route results back into onActivityResult: RC_RESOLVE_ERROR for connection
     * resolutions and RC_AUTH for the token consent screen, with RC_SIGN_IN handled there as well.
     */
    private static final int RC_SIGN_IN = 1001;
    private static final int RC_RESOLVE_ERROR = 1002;
    private static final int RC_AUTH = 1003;
    /**
     * Request code for the Play services error dialog shown by checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 9001;
    /**
     * Stays null when onCreate returns early because Play services are unavailable; onConnected
     * and onConnectionSuspended return at once in that case.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * True while a resolution or consent screen is in flight, so onConnectionFailed does not start
     * a second one; the onActivityResult branches clear it.
     */
    private boolean mResolvingError = false;
    /**
     * Set when the permission request is denied, so that onResume calls onConnected again and asks
     * for whatever is still missing.
     */
    private boolean mWaitingPermission = false;
    private boolean mInitedJS = false;
    /**
     * Set by the page through Initsuccess; until then the back key goes to the double-press exit
     * instead of the page.
     */
    private boolean isInitsuccess = false;
    /**
     * Time in milliseconds of the last first press for showExitDialog, and below it for
     * showExitGameDialog; a second press within 2000 ms acts.
     */
    private long clickTime = 0;
    private long exitClickTime = 0;
    /**
     * Holds the raw account email, before URL encoding, once handleSignInResult runs.
     */
    private String username = "";
    
    private FirebaseAnalytics mFirebaseAnalytics;
    
    
    /**
     * Logs a Firebase event named after Action, with the action also stored under ACTION;
     * screenName only goes to logcat.
     */
    @JavascriptInterface
    public void sendFireBaseAnalytics(String screenName, String Action)
    {
    	Bundle bundle = new Bundle();
    	// Firebase event names allow only letters, digits and underscores, so dots become
    	// underscores: "menu.open" is logged as "menu_open".
    	Action = Action.replace(".", "_");
        bundle.putString("ACTION", Action);
    	Log.e(TAG, "GA: " +  screenName + " " + Action);
    	mFirebaseAnalytics.logEvent(Action, bundle);
    }
    
    /**
     * Same event as sendFireBaseAnalytics, plus the number under VALUE.
     */
    @JavascriptInterface
    public void sendFireBaseAnalyticsWithValue(String screenName, String Action, double value)
    {
    	Bundle bundle = new Bundle();
    	Action = Action.replace(".", "_");
        bundle.putString("ACTION", Action);
        bundle.putDouble("VALUE", value);
    	Log.e(TAG, "GA: " +  screenName + " " + Action + " " + value);
    	mFirebaseAnalytics.logEvent(Action, bundle);
    }
    
    /**
     * Adds up to three numeric parameters, each keyed by its own name.
     */
    @JavascriptInterface
    public void sendFireBaseAnalyticsCustom(String screenName, String Action, String Customname1,double value1,String Customname2,double value2,String Customname3,double value3 )
    {
        Bundle bundle = new Bundle();
        Action = Action.replace(".", "_");
        bundle.putString("ACTION", Action);
        // A null or empty name skips its pair, so passing ("coins", 5, "", 0, null, 0) yields a
        // bundle with only ACTION and coins.
        if(Customname1!=null && !Customname1.equals("")) bundle.putDouble(Customname1, value1);
        if(Customname2!=null && !Customname2.equals("")) bundle.putDouble(Customname2, value2);
        if(Customname3!=null && !Customname3.equals("")) bundle.putDouble(Customname3, value3);
        Log.e(TAG, "GA: " +  screenName + " " + Action + " " + Customname1 + " " + value1  + " "  + Customname2 + " " + value2 + " "  + Customname3 + " " + value3 + " ");
        mFirebaseAnalytics.logEvent(Action, bundle);
    }
    
    /**
     * Same event shape, with a text value under optname instead of a number.
     */
    @JavascriptInterface
    public void sendFireBaseAnalyticsCustomString(String screenName, String Action, String Customname)
    {
        Bundle bundle = new Bundle();
        Action = Action.replace(".", "_");
        bundle.putString("ACTION", Action);
        bundle.putString("optname", Customname);
        Log.e(TAG, "GA: " +  screenName + " " + Action + " " + Customname);
        mFirebaseAnalytics.logEvent(Action, bundle);
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Without Play services the activity stops here after checkPlayServices shows its dialog,
		// leaving the API client and Firebase unset.
		if (!checkPlayServices())
		{
			return;
		}
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);
		// One client carries both the Games and Plus scopes, and this activity receives its
		// success and failure callbacks.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
									.addApi(Games.API).addScope(Games.SCOPE_GAMES)
									.addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
									.addConnectionCallbacks(this)
									.addOnConnectionFailedListener(this)
									.build();
		
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		
		// Connecting starts the chain: onConnected, then the permission check, then
		// runGetTokenTask.
		signIn();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// After a denial, returning to the activity re-runs the permission check in onConnected;
		// the null hint is fine because onConnected never reads it.
		if (mWaitingPermission)
		{
			onConnected(null);
			mWaitingPermission = false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		// Extras are read up front because the RC_AUTH branch takes the token from them.
		Bundle extras = null;
		Log.d(TAG, "onActivityResult with requestCode == " + requestCode 
						+ ", resultCode=" + resultCode
						+ ", intent="+ data);
		if (null != data)
		{
			extras = data.getExtras();
			if (extras != null)
				Log.d(TAG, "onActivityResult extras == " + extras.toString());
		}


		// Each branch clears mResolvingError so that later connection failures can start a new
		// resolution.
		if (requestCode == RC_RESOLVE_ERROR)
		{
			mResolvingError = false;
			if (resultCode == RESULT_OK)
			{
				// Reconnects only if the client is not already connecting or connected.
				if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected())
				{
					mGoogleApiClient.connect();
				}
				
			} else 
			{
				// Shows a short toast ending in the result code and logs the code.
				Toast.makeText(this, '\u7121' + "法登入 Google Game Service 錯誤" 
															+ resultCode, Toast.LENGTH_SHORT).show();
				Log.e(TAG, "onActivityResult " + resultCode);
			}
		} else if (requestCode == RC_SIGN_IN)
		{
			// Handled like a resolution result, but a success connects without checking the client
			// state.
			mResolvingError = false;
			if (resultCode == RESULT_OK)
			{
				mGoogleApiClient.connect();
			} else
			{
				Toast.makeText(this, '\u7121' + "法登入 Google Game Service 錯誤" 
															+ resultCode, Toast.LENGTH_SHORT).show();
				Log.e(TAG, "onActivityResult " + resultCode);
			}
		} else if (requestCode == RC_AUTH)
		{
			// The consent screen started from runGetTokenTask returns the token in the authtoken
			// extra; with it, the sign-in report goes out just as after a successful background
			// fetch.
			mResolvingError = false;
			String accToken = null;
			if (null !=  extras)
			{
				accToken = extras.getString("authtoken");
			}
			if (accToken != null)
			{
				handleSignInResult("", accToken);
			} else 
			{
				Toast.makeText(this, '\u7121' + "法登入 Google Game Service 錯誤" 
															+ resultCode, Toast.LENGTH_SHORT).show();
				Log.e(TAG, "onActivityResult " + resultCode);
			}
			
		}
    }
	
	@Override
	public void onConnected(Bundle connectionHint) 
	{
		// onResume may call this with a null hint, and the client is null when Play services were
		// missing.
		if (mGoogleApiClient == null) return;
		
		Log.d(TAG, "Connected, getting information");
		// Only permissions not yet granted are requested; if both are granted the token task runs
		// at once, otherwise onRequestPermissionsResult continues the flow.
		String[] needPermissions = new String[] {	"android.permission.GET_ACCOUNTS",
													"android.permission.WRITE_EXTERNAL_STORAGE" };
		List<String> neededPermissions = new ArrayList<String>();
		for (String perm : needPermissions)
		{
			if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED)
				neededPermissions.add(perm);
		}
		if (neededPermissions.size() > 0)
		{
			// toArray fills an exactly sized array, so one missing permission gives a one-element
			// request.
			String[] permissionArray = new String[neededPermissions.size()];
			permissionArray = neededPermissions.toArray(permissionArray);
			ActivityCompat.requestPermissions(this, permissionArray, REQUEST_CODE_ASK_PERMISSIONS);
		}
		else
			runGetTokenTask();
		
	}

	@Override
	public void onConnectionSuspended(int cause) 
	{
		if (mGoogleApiClient == null) return;
		
		Log.d(TAG, "retry connecting by suspended");
		// Reconnects at once; onConnected then runs again, repeating the permission check and the
		// token task.
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) 
	{
		// A resolution already in progress suppresses any further handling.
		if (!mResolvingError)
		{
			if (connectionResult.hasResolution())
			{
				try {
					// Set before starting, so failures arriving meanwhile are ignored until the
					// RC_RESOLVE_ERROR result clears it.
					mResolvingError = true;
		            connectionResult.startResolutionForResult(this, RC_RESOLVE_ERROR);
		        } catch (IntentSender.SendIntentException e) {
		            // There was an error with the resolution intent. Try again.
		        	mGoogleApiClient.connect();
		        }
			} else
			{
				// With no resolution the flag stays set, so later failures are ignored until an
				// onActivityResult branch clears it.
				mResolvingError = true;
			}
		}
	}
	
	/**
	 * Reports the signed-in account to the login server: the email plus either an ID token or an
	 * access token, with a JSON device profile in the info parameter.
	 */
	private void handleSignInResult(String Id_token, String access_token) 
	{		
		String DisplayName="";
		
		// Builds the family name, then a space and the given name: family F and given G give "F
		// G", while a given name alone keeps a leading space. The result is only logged.
		Person currentPerson = Plus.PeopleApi
                .getCurrentPerson(mGoogleApiClient);
		if (currentPerson != null)
		{
			if (currentPerson.hasName()) 
			{
				Person.Name personName =  currentPerson.getName();
				if (personName.hasFamilyName()) 
				{
			        DisplayName += personName.getFamilyName();
				}
                if (personName.hasGivenName()) 
                {
                	DisplayName += " " + personName.getGivenName();
                }            
			}

		}
		
		
		String email = Plus.AccountApi.getAccountName(mGoogleApiClient);
		Log.d(TAG,"handleSignInResult email:"+email);
		
		// Tokens are masked in the log, so only whether each is present shows.
		Log.d(TAG,"handleSignInResult idToken:"+(Id_token == null || Id_token.isEmpty() ? "" : "***"));
		Log.d(TAG,"handleSignInResult access_token:"+(access_token == null || access_token.isEmpty() ? "" : "***"));
		Log.d(TAG,"handleSignInResult DisplayName:"+DisplayName);
		
		int zone;
		String sysVersion;
		String language;
		String screen;
		String clientVer;
		int W;
		int H;
		
		username = email;
		//time zone
		TimeZone tz = TimeZone.getDefault();
		// Whole hours from the raw offset, ignoring daylight saving: UTC+8 gives 28800000 /
		// 3600000 = 8, and UTC+5:30 gives 19800000 / 3600000 = 5 because integer division drops
		// the half hour.
		zone = tz.getRawOffset()/3600000;
		
		// sysVersion
		sysVersion = Build.VERSION.RELEASE;
		
		//language
		Locale locale = getResources().getConfiguration().locale;
		language = locale.getLanguage();
		
		//screen
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// Screen size in pixels, sent as a string such as "1080x1920".
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		W = displayMetrics.widthPixels;
		H = displayMetrics.heightPixels;
		
		Log.d(TAG,"handleSignInResult zone:"+zone);
		Log.d(TAG,"handleSignInResult sysVersion:"+sysVersion);
		Log.d(TAG,"handleSignInResult language:"+language);
		Log.d(TAG,"handleSignInResult screen:"+W+"x"+H);
		screen = W+"x"+H;
		clientVer =  getVersionName();
		Log.d(TAG,"handleSignInResult versionName:"+clientVer);
		
		//JSON
		JSONObject jobj = new JSONObject();
		// Device profile, sent URL-encoded as the info parameter.
		try {
			jobj.put("os", "Android");
			jobj.put("osVer", sysVersion);
			jobj.put("screen", screen);
			jobj.put("timezone", zone);
			jobj.put("lang", language);
			jobj.put("clientVer", clientVer);
			
			Log.d(TAG, "json:"+jobj.toString());
			
		} catch (Exception e) {
			Log.d(TAG,e.getMessage() );
		}
		
		String jsonobj = "";
		// Every value travels in the query string, so each is URL-encoded as UTF-8.
		try {
			email =  URLEncoder.encode(email, "UTF-8");
			Id_token = URLEncoder.encode(Id_token, "UTF-8");
			access_token = URLEncoder.encode(access_token, "UTF-8");
			jsonobj = URLEncoder.encode(jobj.toString(), "UTF-8");
		}catch (Exception e) {
		}
		
		String parameter = "";
		// When both tokens are non-empty, the access-token form wins because it is assigned
		// second; both callers pass an empty ID token.
		if(!Id_token.equals(""))
			parameter = "email="+email+"&idToken="+Id_token+"&info="+jsonobj;
		if(!access_token.equals(""))
			parameter =  "email="+email+"&accessToken="+access_token+"&info="+jsonobj;
		//Request
		try {
			
	        String sendUrl ="http://login.game-server.example:8080/avg/data.do?"+parameter;
	        // Android forbids network calls on the main thread, so the request runs on a plain
	        // background thread; the response is read in full and only logged.
	        final Runnable runnable = new Runnable()
	        {
	        	public void run()
	            {	HttpURLConnection httpURLConnection = null;
	            	try
				            {	
					        	URL url = new URL(sendUrl);
					        	// The query string carries the tokens, so only the base address is logged.
					        	Log.d(TAG,"handleSignInResult sendUrl:"+sendUrl.substring(0, sendUrl.indexOf('?')));
					                    
					            httpURLConnection = (HttpURLConnection)url.openConnection();

					            httpURLConnection.connect();
					            
					            String responseMessage = httpURLConnection.getResponseMessage();
					            
					            BufferedReader in = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));

					            String line;
					            StringBuffer response = new StringBuffer();

					            while((line = in.readLine()) != null) 
					            {
					              response.append(line);
					            }

					            in.close();
					                    
					            Log.d(TAG,"handleSignInResult responseMessage:"+responseMessage);
					            Log.d(TAG,"handleSignInResult responseContent:"+response.toString());
					                	

				            }catch (Exception ex){
				            	ex.printStackTrace();
				            }finally {
				            	// Disconnects in finally so the connection is released on errors
				            	// too.
				            	if (httpURLConnection != null) httpURLConnection.disconnect();
				            }
	            }
	        };
	        
	        new Thread(runnable).start();
		} catch (Exception e)
		{
			e.printStackTrace();
			Log.d(TAG,"handleSignInResult e:"+e );
		}
	}
	
	/**
	 * Loads the page, starts binding this activity into its script, and fetches an OAuth token for
	 * the signed-in account in the background; onPostExecute hands any token to handleSignInResult
	 * on the main thread.
	 */
	protected void runGetTokenTask() 
	{
		loadUrl(launchUrl);
		
		initXWalkJSEngine();
		
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() 
		{
			
			@Override
			protected String doInBackground(Void... params) 
			{
				String authToken = null;
				
				try 
			    {
			        // getToken blocks, so it runs in doInBackground; the scope string asks for the
			        // email and profile scopes, separated by a space.
			        authToken = GoogleAuthUtil.getToken(MainActivity.this, 
                            									Plus.AccountApi.getAccountName(mGoogleApiClient), 
                            									"oauth2:https://www.googleapis.com/auth/userinfo.email"+" https://www.googleapis.com/auth/userinfo.profile");
			    } catch (UserRecoverableAuthException e) 
			    {
			    	// The user must consent first: the consent intent is started with RC_AUTH and
			    	// null is returned, so the token arrives later through onActivityResult.
			    	mResolvingError = true;
			        MainActivity.this.startActivityForResult(e.getIntent(), RC_AUTH);
			    } catch (Exception e) 
			    {
			        e.printStackTrace();
			    }
				return authToken;
			}
			
			@Override
	        protected void onPostExecute(String authToken) 
			{
				Log.d(TAG, "哇，token在这里：" + (authToken == null ? "null" : "***"));
	        	if (authToken != null)
	        		handleSignInResult("", authToken);
	        }
		};
		
		task.execute();
	}
	
	/**
	 * Retries through the same Handler, so every check runs on the thread that called this; even
	 * the first check waits 3000 ms.
	 */
	private void initXWalkJSEngine()
	{
		final Handler xWalkJSBinder = new Handler();
		// Poll until Crosswalk is ready, then expose this activity to the page's scripts.
		final Runnable r = new Runnable()
		{
			public void run() 
			{
				if (((XWalkWebViewEngine) appView.getEngine()).isXWalkReady())
				{
					((XWalkView)appView.getEngine().getView()).addJavascriptInterface(MainActivity.this, "MainActivity");
					Log.d(TAG, "Xwalk js engine init sucess");
					// Loads the launch URL again now that the bridge is attached.
					loadUrl(launchUrl);
				} else 
				{
					Log.d(TAG, "Waiting Xwalk to be ready");
			        xWalkJSBinder.postDelayed(this, 3000);
			    }
			}
		};
		xWalkJSBinder.postDelayed(r, 3000);
	}
	
	private void signIn()
	{
		if (mGoogleApiClient == null)
			Log.e(TAG, "api null");
	    // The result arrives in onConnected or onConnectionFailed.
	    mGoogleApiClient.connect();
	    Log.d(TAG, "start connecting");
	}
	
	/**
	 * Returns the versionName from the package info, or an empty string when the lookup fails.
	 */
	private String getVersionName()
	{
		PackageManager packageManager = getPackageManager();
		String versionName = "";
		try
		{
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
			versionName = packInfo.versionName;
		} catch(Exception e)
		{
			e.printStackTrace();
		}
		return versionName;
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// The back key is always consumed: once the page has called Initsuccess it goes to the
		// page's tf.androidBackBtn, and before that to the double-press exit.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if( isInitsuccess)
			{
				evaluate("tf.androidBackBtn()");
			}
			else
			{
				showExitGameDialog();
			}
			
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Called from the page; only logs the stage number.
	 */
	@JavascriptInterface
	public void getStage(int stage)
	{
		Log.d(TAG,"Stage :" + stage);
	}
	
	@JavascriptInterface
	public void Initsuccess()
	{
		isInitsuccess=true;
		Log.d(TAG,"webview init success");
	}
	
	@JavascriptInterface
	public void showExitGameDialog()
	{
		// Double-press exit: a press more than 2000 ms after the last recorded one shows a toast
		// and records the time, while a press within 2000 ms ends the process. Presses at 10000
		// and 11500 ms exit, while presses at 10000 and 12500 ms show the toast again.
		if(System.currentTimeMillis()- exitClickTime > 2000 ) 
		{
			Toast.makeText(getApplicationContext(), "\u518d\u6309\u4e00\u6B21\u5F8C\u9000\u9375\u96E2\u958B\u904A\u6232", Toast.LENGTH_SHORT).show();
			
			
			exitClickTime = System.currentTimeMillis();
		} else {

		    Log.d(TAG,"exit application");
		    android.os.Process.killProcess(android.os.Process.myPid());
		    finish();

		}
	}
	@JavascriptInterface
	public void showExitDialog()
	{
		// Same 2000 ms double-press rule with its own timestamp, but the second press asks the
		// page to return to its main screen through tf.androidBackMain.
		if(System.currentTimeMillis()-clickTime > 2000 ) 
		{
			Toast.makeText(getApplicationContext(), "\u518d\u6309\u4e00\u6B21\u5F8C\u9000\u9375\u8FD4\u56DE\u4E3B\u4ECB\u9762", Toast.LENGTH_SHORT).show();
			
			clickTime = System.currentTimeMillis();
		} else {
			evaluate("tf.androidBackMain()");
		    Log.d(TAG,"back main");
		}
	}
	
	@Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) 
	{
        switch (requestCode) 
        {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // A grant continues to the token task; on denial the flag makes onResume re-enter
                // onConnected, which asks again for what is still missing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
                {
                	mWaitingPermission = false;
                	runGetTokenTask();
                } else 
                {
                	mWaitingPermission = true;
                    Toast.makeText(this, "\u7CFB\u7D71\u9700\u8981\u78BA\u8A8D\u5167\u5BB9\u70BA\u6B63\u7248\u4E0B\u8F09\uFF0C" + '\u9EBB' + "煩允許讀取Android帳號", Toast.LENGTH_SHORT)
                         .show();
                }
                break;
            default:
            	// Other request codes are left to CordovaActivity.
            	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
	}
	
	private boolean checkPlayServices() 
	{
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        // For a user-resolvable error the Play services dialog is shown; either way, false makes
        // onCreate stop.
        if (result != ConnectionResult.SUCCESS) 
        {
            if (googleAPI.isUserResolvableError(result)) 
            {
                googleAPI.getErrorDialog(this, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }

            return false;
        }

        return true;
    }
	
	/**
	 * Runs script in the Crosswalk view. The view is fetched on the calling thread, but
	 * evaluateJavascript is posted to the UI thread, so callers on other threads can use this
	 * method; the null callback drops any return value.
	 */
	protected void evaluate(final String script)
	{
		Log.d(TAG,"evaluate script:"+script);
		final XWalkView webView = (XWalkView)this.appView.getEngine().getView();
		runOnUiThread(new Runnable(){
			
			public void run() 
			{
				webView.evaluateJavascript(script, null);
				Log.d(TAG,"evaluateJavascript script:"+script);
			}
		});
	}
	
}
