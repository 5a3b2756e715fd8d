/*
 * Hosts a single ExerciseSubjectFragment that fills the window. AndroidAnnotations injects the two
 * extras into status and exerciseId, and the fragment is built from them.
 */
package cn.alvarel.alvarel2cv3.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import cn.alvarel.alvarel2cv3.fragment.ExerciseSubjectFragment;

/**
 * The launcher activity: shows the exercise given by its extras "exmystatus" and "Exercise_id".
 */
@EActivity
public class ExerciseActivity extends FragmentActivity {
    @Extra("exmystatus")
    int status;
    @Extra("Exercise_id")
    String exerciseId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a first start. After a recreation the fragment manager
        // restores the one it already holds, and adding another here would stack a second copy
        // over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ExerciseSubjectFragment.newInstance(status, exerciseId))
                    .commit();
        }
    }
}
