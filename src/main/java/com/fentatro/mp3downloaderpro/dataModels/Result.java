/*
 * Holds one track that Gson fills from the API's results, each field from the JSON key in its
 * SerializedName annotation; a key missing from the JSON leaves its field null, and the getters
 * hand values back unchanged.
 */
package com.fentatro.mp3downloaderpro.dataModels;

import com.google.gson.annotations.SerializedName;

/**
 * One track of the API's results. duration is in seconds, releasedate is yyyy-MM-dd.
 */
public class Result {
    @SerializedName("name")
    private String name;
    @SerializedName("duration")
    private Integer duration;
    @SerializedName("artist_name")
    private String artistName;
    @SerializedName("releasedate")
    private String releasedate;
    @SerializedName("image")
    private String image;
    @SerializedName("audiodownload")
    private String audiodownload;

    public String getName() {
        return name;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public String getImage() {
        return image;
    }

    public String getAudiodownload() {
        return audiodownload;
    }
}
