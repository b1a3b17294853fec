package com.fentatro.mp3downloaderpro.dataModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The body of the API's tracks call: the tracks found are in results.
 */
public class Track {
    @SerializedName("results")
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }
}
