/*
 * Runs Google Play Saved Games requests from Lua and reports each outcome to a Lua callback.
 * invoke reads a callback (argument 1), a flag (argument 2) and a string table (argument 3). With
 * the flag set it opens the snapshot picker, and onHandleActivityResult then picks the snapshot.
 * Without it, a named snapshot is saved or loaded directly. Both paths open snapshots through
 * processSnapshotOpenResult, which resolves conflicts, on an AsyncTask thread. CallBackHelper
 * sends the result to the Lua thread as action, status and data strings. The fields mAction,
 * mSaveParameters, mCallbackRef and mDispatcher hold the current request between these steps.
 */
package velmeren.plugin.GoogleServices;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import velmeren.plugin.Manager.CallbackManager;
import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

/**
 * One instance is both the Lua function and its own activity-result handler, so the picker's
 * result comes back to the same object whose fields hold the pending request.
 */
public class GooglePlaySnapshot implements NamedJavaFunction, CoronaActivity.OnActivityResultHandler {
	
	// Indicate which action to do on page
	private String mAction;
	
	// How many times a snapshot conflict resolution is attempted
    final private static int MAX_RESOLVE_COUNT = 5;

    // Keys used in showing/loading Saved Games
    private static String KEY_ACTION =  "action";
    /**
     * Snapshot metadata keys; played time and progress values must parse as decimal longs.
     */
    private static String KEY_PLAYEDTIME = "playedtime";
    private static String KEY_PROGRESS = "progress";
    private static String KEY_DESCRIPTION = "description";
    private static String KEY_IMAGE = "image";
    /**
     * Prefix joined directly to the image name, so it needs its own trailing separator, e.g.
     * "/sdcard/img/" + "cover.png".
     */
    private static String KEY_IMAGE_PATH = "path";
    /**
     * Unique snapshot name used when no picker is shown.
     */
    private static String KEY_SAVENAME = "save";
    private static String KEY_SAVEDATA = "data";

    // Keys used in initializing showing Saved Games UI
    private static String KEY_UITITLE = "uititle";
    /**
     * Picker settings read only when argument 2 is true; values are compared as strings, so "true"
     * in any case enables a button.
     */
    private static String KEY_SAVENUM = "save_number";
    private static String KEY_ENABLESAVE = "save_enabled";
    private static String KEY_ENABLEDELETE = "delete_enabled";

    /**
     * String copy of the Lua table for the current request, cleared by CallBackHelper as soon as a
     * result is reported.
     */
    private HashMap<String, String> mSaveParameters;
    /**
     * Registry reference to the Lua callback, read when the dispatched task runs rather than when
     * it is created.
     */
    private int mCallbackRef;
    private CoronaRuntimeTaskDispatcher mDispatcher;
    
	@Override
	public int invoke(LuaState L)
	{
		CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		final DataManager data = DataManager.getInstance();
		Log.d(DataManager.applicationTag, "Invoking googlePlaySaveSnapshot");
		
		// Save reference to callback
		mCallbackRef = CallbackManager.getInstance().SaveCallbackFunction(L, 1);
		// Holds the Lua state that results are later posted back to from background or UI threads.
		mDispatcher = new CoronaRuntimeTaskDispatcher(L);
		
		// The callback is stored before this check so that a missing login can still be reported
		// to Lua.
		if( activity == null || data.gameHelper == null )
		{
			Log.d(DataManager.applicationTag, "Game Helper is not initialized, please do this first");
			mAction = "na";
			CallBackHelper(false, "login required");
			return 0;
		}
		
		// Get parameters for saving and loading snapshots
		boolean showSnapshot = L.checkBoolean(2); // if true - displays UI, if false saves or loads the named snapshot
		// A malformed table yields an empty or partial map, which then fails the "action" check
		// below.
		mSaveParameters = ParseArrayParameters(L, 3);
		
		// Any action other than "save" is treated as a load.
		if( !mSaveParameters.containsKey(KEY_ACTION) )
		{
			mAction = "na";
			CallBackHelper(false, "action required");
			return 0;
		}
		else
			mAction = mSaveParameters.get(KEY_ACTION);
		
		// The picker path returns at once, and the result arrives later in onHandleActivityResult.
		if(showSnapshot)
		{
			final GooglePlaySnapshot self = this;
			final CoronaActivity finalActivity = activity;
			// Show UI to save games
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					/* Show ui for showing snapshots 
					 * Key parameters explanation: 
					 * @param title - ui page title 
					 * @param allowAddButton - if set true, allows adding new snapshot in UI page
					 * @param allowDeleteButton - allows deleting snapshots in UI
					 * @param maxNumberOfSavedGamesToShow - limits number of snapshots to show
					 * */
					/* If any of those arguments are not set from LUA, default setting are applied */
					String title = mSaveParameters.containsKey(KEY_UITITLE)? mSaveParameters.get(KEY_UITITLE):"My Saves";
					// Defaults when keys are absent: title "My Saves", 10 entries, add button off,
					// delete button on. save_number must be a decimal integer string.
					int maxNumberOfSavedGamesToShow = mSaveParameters.containsKey(KEY_SAVENUM)? Integer.parseInt(mSaveParameters.get(KEY_SAVENUM)) : 10;
					boolean allowAddButton = mSaveParameters.containsKey(KEY_ENABLESAVE)? mSaveParameters.get(KEY_ENABLESAVE).equalsIgnoreCase("true") : false;
					boolean allowDeleteButton = mSaveParameters.containsKey(KEY_ENABLEDELETE)? mSaveParameters.get(KEY_ENABLEDELETE).equalsIgnoreCase("true") : true;
					Intent intent = Games.Snapshots.getSelectSnapshotIntent(data.gameHelper.getApiClient(),
				            title, allowAddButton, allowDeleteButton, maxNumberOfSavedGamesToShow);

				    // The request code returned here is kept in DataManager, and the handler
				    // unregisters itself when the result arrives.
				    data.snapshotSaveRequest = finalActivity.registerActivityResultHandler(self);
				    finalActivity.startActivityForResult(intent, data.snapshotSaveRequest);
				}
			});
		}
		else
		{
			// Direct requests need a snapshot name. A save also needs data, while a load needs
			// only the name.
			if(mSaveParameters.containsKey(KEY_SAVENAME))
			{
				// Get snapshot for requested action: save/load
				if(mAction.equals("save"))
				{
					// Save snapshot if data exists
					if(mSaveParameters.containsKey(KEY_SAVEDATA))
						SaveSnapshotData(mSaveParameters.get(KEY_SAVENAME));
					else
						CallBackHelper(false, "Error: no data to save");
				}
				else
					LoadSnapshotData(mSaveParameters.get(KEY_SAVENAME));
			}
			else // if save name not specified throw error
			{
				mAction = "na";
				CallBackHelper(false, "incorrect parameters");
			}
		}
		
		return 0;
	}
	
	/**
	 * Walks the table at an absolute stack index with the Lua next protocol, storing every entry
	 * as strings. Keys must be strings, and values are converted with toString. Any error stops
	 * the walk and returns the entries read so far.
	 */
	private HashMap<String, String> ParseArrayParameters(LuaState L, int index) {
		HashMap<String, String> map = new HashMap<String, String>();
		
		try {
			// Get array arguments
			L.checkType(index, LuaType.TABLE);
			
			// next pops the previous key and pushes the next key and value. Popping only the value
			// leaves the key on the stack for the following iteration.
			L.pushNil();
			while (L.next(index)) 
			{				
				map.put(L.checkString(-2), L.toString(-1)); // put key and value. Value needs to be extracted as string
				// Pop value
				L.pop(1);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return map;
	}
	
	/**
	 * With resetAction set, the callback reports the action as "back" instead of the requested
	 * one.
	 */
	private void CallBackHelper(boolean status, String data, boolean resetAction) {
		if(resetAction) mAction = "back";
		CallBackHelper(status, data);
	}
	/**
	 * Posts the result to the Lua thread through mDispatcher and clears the request parameters
	 * right away. Callers therefore copy any value they still need before calling this.
	 */
	private void CallBackHelper(boolean status, String data) 
	{
		final boolean success = status;
		final String returnData = data;
		CoronaRuntimeTask task = new CoronaRuntimeTask() {
			@Override
			public void executeUsing(CoronaRuntime runtime) 
			{
				if(DataManager.getInstance() == null)
					Log.e("CallBackHelper", "DataManager instance is empty! Can not create callback to LUA");
				else
				{
					List<String> list = new ArrayList<String>();
					// The Lua callback receives three strings: the action, "success" or "failed",
					// and the data or an error message.
					list.add(mAction);
					list.add(success?"success":"failed");
					list.add(returnData);
					CallbackManager.getInstance().CallToCallbackFunction(runtime.getLuaState(), mCallbackRef, list, false);
				}
				
				// Resetting after the call means the next request starts with no stale action.
				mAction = "na";
			}
		};
		
		try
		{
			// Clearing here, before the task runs, is why SaveSnapshotData reads dataStr before it
			// reports success.
			if(mSaveParameters != null)
				mSaveParameters.clear();
		}
		catch(NullPointerException e)
		{
			Log.e("CallbackHelper", "Trying to clear null mSaveParameters!");
		}
		
		mDispatcher.send(task);
	}
	
	/**
	 * Opens an existing snapshot without creating it, resolves any conflict, and sends its
	 * contents as a string to Lua. The snapshot is then discarded rather than committed. The
	 * returned integer is the open status code, -1 for an empty result, or -2 when the helper is
	 * missing, in which case no callback is made.
	 */
	private void LoadSnapshotData(final String strSnapshotName) {
		AsyncTask<Void, Void, Integer> updateTask = new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				if (DataManager.getInstance() == null) {
		        	String message = "Error while loading data, DataManager null!";
		        	Log.e("LoadSnapshotData", message);
		            return -2;
		        }
				else if(DataManager.getInstance().gameHelper == null)
				{
					String message = "Error while loading data, GameHelper null!";
					Log.e(DataManager.applicationTag, message);
					return -2;
				}
				
				// await blocks, which is why this runs in doInBackground and not on the UI thread.
				Snapshots.OpenSnapshotResult open = Games.Snapshots.
						open(DataManager.getInstance().gameHelper.getApiClient(), strSnapshotName, false).await();

				Snapshot snapshot = processSnapshotOpenResult(open, 0);
				int status = -1;
				
				// A null snapshot covers unresolved conflicts and other error statuses, and Lua
				// receives "failed" with "empty".
				if(snapshot == null || snapshot.getSnapshotContents() == null)
				{
					if(snapshot != null)
						Games.Snapshots.discardAndClose(DataManager.getInstance().gameHelper.getApiClient(), snapshot);
					CallBackHelper(false, "empty");
					return status;
				}
				
				byte[] returnedByte;
				try {
					// Receiving saved data
					returnedByte = snapshot.getSnapshotContents().readFully();
					// The bytes are decoded with the platform default charset, matching the
					// getBytes call in SaveSnapshotData.
					String data = new String(returnedByte);
					Log.d(DataManager.applicationTag, "Snapshot loaded: " + snapshot.getMetadata().getUniqueName() + "\n" + data);
					// Create LUA callback
					CallBackHelper(true, data);
				} 
				catch (IOException e) 
				{
					Log.e(DataManager.applicationTag, "Error while loading the data from snapshot: " + e.toString());
					CallBackHelper(false, "empty");
				}
				// A load changes nothing, so the opened snapshot is closed without a commit.
				Games.Snapshots.discardAndClose(DataManager.getInstance().gameHelper.getApiClient(), snapshot);
		        // The status comes from the first open result, not from any conflict resolution.
		        status =  open.getStatus().getStatusCode();
		        
		        return status;
			}
			};
		updateTask.execute();        
	}
	
	/**
	 * Opens the snapshot, creating it if it does not exist, writes the "data" string as bytes, and
	 * attaches optional description, played time, progress and cover image metadata. It then
	 * commits and reports. Lua receives the saved string on status 0 and "empty" otherwise.
	 */
	private void SaveSnapshotData(final String strSnapshotName) {
		AsyncTask<Void, Void, Integer> updateTask = new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				if (DataManager.getInstance() == null) {
		        	String message = "Error while loading data, DataManager null!";
		        	Log.e("SaveSnapshotData", message);
		            return -2;
		        }
				else if(DataManager.getInstance().gameHelper == null)
				{
					String message = "Error while saving data, GameHelper null!";
					Log.e(DataManager.applicationTag, message);
					return -2;
				}
				
				CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
				
				Snapshots.OpenSnapshotResult open = Games.Snapshots.
		                open(DataManager.getInstance().gameHelper.getApiClient(), strSnapshotName, true).await();

		        Snapshot snapshot = processSnapshotOpenResult(open, 0);
		        // mSaveParameters can already be null or cleared when this runs after the picker,
		        // so its presence is checked again.
		        if(snapshot == null || mSaveParameters == null) // empty snapshot 
		        {
		        	CallBackHelper(false, "empty");
		            return -1;
		        }

		        // test if save data exists
		        if(!mSaveParameters.containsKey(KEY_SAVEDATA))
		        {
		        	Games.Snapshots.discardAndClose(DataManager.getInstance().gameHelper.getApiClient(), snapshot);
		        	CallBackHelper(false, "Error: no data to save");
		        	return 0;
		        }
		        // Copied before CallBackHelper clears the map, so the success callback can echo
		        // the saved string.
		        String dataStr = mSaveParameters.get(KEY_SAVEDATA);
		        
		        byte[] data = dataStr.getBytes();
		        snapshot.getSnapshotContents().writeBytes(data);

		        // Create the change operation
		        SnapshotMetadataChange.Builder builder = new SnapshotMetadataChange.Builder();
		        
		        // add decription
		        if(mSaveParameters.containsKey(KEY_DESCRIPTION))
		        	builder.setDescription(mSaveParameters.get(KEY_DESCRIPTION));
		        // add played time
		        if(mSaveParameters.containsKey(KEY_PLAYEDTIME)) 
		        	builder.setPlayedTimeMillis(Long.parseLong(mSaveParameters.get(KEY_PLAYEDTIME)));
		        // add game progress
		        if(mSaveParameters.containsKey(KEY_PROGRESS))
		        	builder.setProgressValue(Long.parseLong(mSaveParameters.get(KEY_PROGRESS)));
		        // add image
		        try 
		        {
		        	if(mSaveParameters.containsKey(KEY_IMAGE))
		        	{
		        		// The image is first decoded from path + name, and if that gives no
		        		// bitmap, from the app assets under the same name.
		        		String imgName = mSaveParameters.get(KEY_IMAGE);
		        		Bitmap cover = null;
			        	// try first to load from the given path, then from assets
		        		if(mSaveParameters.containsKey(KEY_IMAGE_PATH))
		        			cover = BitmapFactory.decodeFile(mSaveParameters.get(KEY_IMAGE_PATH) + imgName);
			        	if(cover == null)
			        		try (InputStream asset = activity.getAssets().open(imgName)) {
			        			cover = BitmapFactory.decodeStream(asset);
			        		}
		        		
		        		if(cover != null)
		        			builder.setCoverImage(cover);
		        	}
				} 
		        catch (Exception e) 
				{
		        	// A failing image only loses the cover. The save still commits with the other
		        	// metadata.
		        	String message = "Error while trying to create bitmap from image " + mSaveParameters.get(KEY_IMAGE) + " from path " + mSaveParameters.get(KEY_IMAGE_PATH);
					Log.e(DataManager.applicationTag, message + "\n" + e.toString());
				}
				
		        SnapshotMetadataChange metadataChange = builder.build();

		        // Commit the operation
		        Snapshots.CommitSnapshotResult commit = Games.Snapshots.
		                commitAndClose(DataManager.getInstance().gameHelper.getApiClient(), snapshot, metadataChange).await();
		        // Status code 0 means the commit succeeded.
		        if (commit.getStatus().getStatusCode() == 0)
		        	CallBackHelper(true, dataStr);
		        else
		        	CallBackHelper(false, "empty");
		        return commit.getStatus().getStatusCode();
			}
			};
		updateTask.execute();
	}
	
	/**
	 * Unregisters itself first so a later invoke can register again. A null intent, such as a
	 * cancelled picker, reports "failed" with action "back". A missing helper with a non-null
	 * intent returns with no callback.
	 */
	@Override
	public void onHandleActivityResult(CoronaActivity activity, int requestCode, int resultCode, Intent data) 
	{
		// Unregister in case Lua chooses to use again.
		activity.unregisterActivityResultHandler(this);
		
		if((DataManager.getInstance().gameHelper == null) || data == null)
		{
			if(data == null)
				CallBackHelper(false, "empty", true);
			return;
		}
		
        // Check if user selected a saved game or create a new snapshot
        boolean selected = false;
        // Check if the result includes metadata.
        selected = data.hasExtra("com.google.android.gms.games.SNAPSHOT_METADATA");
        // An existing snapshot was chosen, so its unique name drives the save or load that mAction
        // still holds from invoke.
        if (selected) 
        {
        	// Get select snapshot
            SnapshotMetadata metadata = data.getParcelableExtra("com.google.android.gms.games.SNAPSHOT_METADATA");

            Log.d(DataManager.applicationTag, "Loading snapshot named: " + metadata.getUniqueName() );
            // Load the game data from the selected snapshot
            String uniqueName = metadata.getUniqueName();
			
			if(mAction.equals("save")) // save snapshot
				SaveSnapshotData(uniqueName);
			else // just load
				LoadSnapshotData(uniqueName);
            
        } 
        else 
        {
            // Check if the result includes a new Saved Game request.
            selected = data.hasExtra("com.google.android.gms.games.SNAPSHOT_NEW");
            if (selected) 
            {
		        Log.d(DataManager.applicationTag, "Saving new snapshot");
		        // A new slot from the picker is only filled on a save. A load has nothing to read,
		        // so it reports "failed".
		        if(mAction.equals("save"))
		        {
		        	// Create random identifier to identify your file
		        	BigInteger bigInt = new BigInteger(281, new Random());
		        	// The name is a random 281-bit number written in base 13 after a fixed prefix,
		        	// so each new slot gets a fresh unique name.
		        	SaveSnapshotData("ui_save-" + bigInt.toString(13));
		        }
		        else
		        {
		        	CallBackHelper(false, "empty");
		        }
            }
        }
	}
	
	/**
	 * Returns the snapshot for status 0 or 4002, and null for any other status or when conflicts
	 * keep recurring. On a conflict, retryCount rises by one per call. Starting from 0,
	 * resolveConflict is called at counts 1 through 5, and after the fifth resolution the method
	 * gives up without inspecting its result.
	 */
	Snapshot processSnapshotOpenResult(Snapshots.OpenSnapshotResult result,
            int retryCount) {

        retryCount++;

        int status = result.getStatus().getStatusCode();

        // 0: ok, 4002: contents unavailable, 4004: conflict
        if (status == 0) {
            return result.getSnapshot();
        } else if (status == 4002) {
            return result.getSnapshot();
        } else if (status == 4004) {
        	// Keep the most recently modified snapshot
        	Snapshot snapshot = result.getSnapshot();
        	Snapshot snapshot2 = result.getConflictingSnapshot();
        	// The later last-modified timestamp wins, and on a tie the snapshot from the open
        	// result is kept.
        	if(snapshot.getMetadata().getLastModifiedTimestamp() < snapshot2.getMetadata().getLastModifiedTimestamp() )
        		snapshot = snapshot2;
        	Snapshots.OpenSnapshotResult resolve = Games.Snapshots.resolveConflict(
        			DataManager.getInstance().gameHelper.getApiClient(), result.getConflictId(), snapshot).await();

            
            if (retryCount < MAX_RESOLVE_COUNT) {
                // Recursively attempt again
                return processSnapshotOpenResult(resolve, retryCount);
            } else {

                // Failed, give up
            	Log.d(DataManager.applicationTag, "Failed to resolve snapshots conflicts");

            	return null;
            }
        }

        return null;
    }
	
	@Override
	public String getName()
	{
		// The name under which Lua calls this function.
		return "googlePlaySnapshot";
	}

}
