/*
 * Plays a video from a URL string passed in the launching Intent. It attaches a MediaController
 * anchored to the VideoView and starts playback as soon as onCreate runs, with no other state.
 */
package com.torletor.pozit.activities

import android.net.Uri
import android.os.Bundle
import android.widget.MediaController

import androidx.appcompat.app.AppCompatActivity

import com.torletor.pozit.R
import com.torletor.pozit.utills.Commons

import kotlinx.android.synthetic.main.activity_video_player.*

/**
 * Plays the video whose URL comes in Commons.OBJECT.
 */
class VideoPlayerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)

        val mediaController = MediaController(this)
        // Anchoring to the video view places the playback controls over it.
        mediaController.setAnchorView(video_player)
        video_player.setMediaController(mediaController)
        video_player.setVideoURI(Uri.parse(intent.getStringExtra(Commons.OBJECT)))
        video_player.start()
    }
}
