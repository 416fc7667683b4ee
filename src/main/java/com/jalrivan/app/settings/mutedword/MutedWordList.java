package com.jalrivan.app.settings.mutedword;

import java.util.ArrayList;

import app.social.model.MutedWordModel;

import com.google.gson.reflect.TypeToken;

/**
 * Type holder for ArrayList<MutedWordModel>.
 */
public final class MutedWordList extends TypeToken<ArrayList<MutedWordModel>> {
}
