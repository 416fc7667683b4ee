package com.jalrivan.app.settings.mutedword;

import java.util.ArrayList;

import app.social.model.MutedWordModel;

import reflect.TypeHolder;

/**
 * Type holder for ArrayList<MutedWordModel>.
 */
public final class MutedWordList extends TypeHolder<ArrayList<MutedWordModel>> {
}
