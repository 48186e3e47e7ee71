/*
 * Opens a screen that shows a story id as text: start() puts the id into the launching intent
 * under EXTRA_STORY_ID, and onCreate reads it back.
 */
package ru.pelraro.stories.ui.pager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** Shows one story, by its id. */
class StoryViewerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives null, which leaves the TextView empty.
        setContentView(TextView(this).apply { text = intent.getStringExtra(EXTRA_STORY_ID) })
    }

    companion object {
        const val EXTRA_STORY_ID = "extra_story_id"

        @JvmStatic
        fun start(activity: Activity, storyId: String) {
            activity.startActivity(Intent(activity, StoryViewerActivity::class.java).putExtra(EXTRA_STORY_ID, storyId))
        }
    }
}
