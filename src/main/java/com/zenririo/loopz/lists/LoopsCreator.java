/*
 * Builds the list of loops from a bundled JSON raw resource and flags loops whose stored state is
 * favorite. getLoops reads the resource into a string with readStream, turns it into Loop objects
 * with parseLoops, then checks each loop against the realm from realmProvider. realmProvider must
 * be set before getLoops runs.
 */
package com.zenririo.loopz.lists;

import android.content.Context;

import com.zenririo.loopz.Loop;
import com.zenririo.loopz.LoopzApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.p0_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;

import v3.LoopState;
import v3.RawResourceIds;
import v3.RealmProvider;

public final class LoopsCreator {

    /**
     * Null until set, and markCompletedLoops uses it without a check.
     */
    private RealmProvider realmProvider;

    public LoopsCreator() {
        LoopzApplication.appComponent.inject(this);
    }

    private ArrayList loadLoopsFromRaw(Context context, int resource) {
        InputStream stream = context.getResources().openRawResource(resource);
        String text = readStream(stream);
        return parseLoops(text);
    }

    private String readStream(InputStream inputStream) {
        Writer writer = new StringWriter();

        // The stream is read in 1024-char chunks.
        int bufferSize = 1024;
        char[] buffer = new char[bufferSize];
        try {
            // InputStreamReader decodes with the platform default charset.
            final Reader reader = new BufferedReader(new InputStreamReader(inputStream));
            int charsFetched;
            while ((charsFetched = reader.read(buffer)) != -1) {
                // Only charsFetched chars are written, so a last partial chunk of, say, 300 chars
                // adds no leftover buffer content.
                writer.write(buffer, 0, charsFetched);
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return writer.toString();
    }

    private ArrayList parseLoops(String text) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Loop
        // objects rather than maps.
        Type listOfLoops = new TypeToken<ArrayList<Loop>>() {}.getType();
        return gson.fromJson(text, listOfLoops);
    }

    // Flags every loop whose stored state (looked up by name) is marked as favorite.
    private void markCompletedLoops(ArrayList<Loop> loops) {
        p0_2 realm = realmProvider.getRealm();
        for (Loop loop : loops) {
            String loopName = loop.getName();
            LoopState completedLoop = (LoopState) realm.h().f("name", loopName).i();
            // Loops with no stored state are skipped, and a favorite flag is only ever set, never
            // cleared.
            if (completedLoop != null && completedLoop.isFavorite()) {
                loop.setFavorite(true);
            }
        }
    }

    public ArrayList getLoops(Context context) {
        int resources = RawResourceIds.loops;
        ArrayList<Loop> loops = loadLoopsFromRaw(context, resources);
        markCompletedLoops(loops);
        return loops;
    }

    public void setRealmProvider(RealmProvider realmProvider) {
        this.realmProvider = realmProvider;
    }

}
