/*
 * Reports an audio output sample rate to Lua as one integer. It starts from a fallback of 44100
 * and, on Android 4.2 (API 17) or later, replaces it with the rate the system AudioManager
 * reports.
 */
package velmeren.plugin.Extra;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

/**
 * GetBestSampleRate
 */
public class GetBestSampleRate implements NamedJavaFunction
{
    /**
     * Default constructor
     */
    public GetBestSampleRate()
    {
    }

    /**
     * Gets the name of the Lua function as it would appear in the Lua script
     * @return Returns the name of the custom Lua function as it would appear in the Lua script.
     */
    @Override
    public String getName() {
        return "getBestSampleRate";
    }

    @Override
    public int invoke(LuaState luaState) {
        int returnValue = 0;
        final CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();

        // With no Corona activity there is no context to get the audio service from, so the
        // fallback is pushed right away and the rest of the method is skipped.
        if(coronaActivity == null) {
            luaState.pushInteger(44100);
            return 1;
        }

        int sampelrate = 44100;

        Log.d(DataManager.getInstance().applicationTag,"Invoke getBestSampleRate");

        int currentapiVersion = Build.VERSION.SDK_INT;
        // AudioManager.getProperty and PROPERTY_OUTPUT_SAMPLE_RATE exist only from API 17, so
        // older devices take the else branch and get 44100.
        if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            AudioManager audio = (AudioManager) coronaActivity.getSystemService(Context.AUDIO_SERVICE);
            String propAudioOutputSample = audio.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);

            // A null property keeps the fallback. A reported "48000", for example, turns into the
            // integer 48000 that is pushed.
            if (propAudioOutputSample != null) {
                sampelrate = Integer.parseInt(propAudioOutputSample);
            }
            Log.d(DataManager.getInstance().applicationTag,"Found sample rate: " + sampelrate);
            returnValue = 1;
            luaState.pushInteger(sampelrate);
        }
        else {
            Log.d(DataManager.getInstance().applicationTag,"AudioManager not available, using samplerate 44100");
            returnValue = 1;
            luaState.pushInteger(sampelrate);
        }

        return returnValue;
    }
}
