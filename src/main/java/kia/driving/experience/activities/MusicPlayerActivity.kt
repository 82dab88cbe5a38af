/*
 * Lists the files in the assets music folder, then plays or pauses them with one button, preparing
 * a MediaPlayer for the current track on the first tap. When a track finishes, its player is
 * released and a new one is prepared and started for the next track, wrapping to the first.
 * onDestroy releases whichever player is current.
 */
package kia.driving.experience.activities

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import kia.driving.experience.R
import kotlinx.android.synthetic.main.activity_music_player.*

/**
 * Plays and pauses the tracks bundled in assets/music, one after another.
 */
class MusicPlayerActivity : AppCompatActivity() {

    var mContext: Context? = null
    var tracks: Array<String> = arrayOf()
    var currentTrack = 0
    var mediaPlayer: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music_player)
        mContext = this
        // assets.list can return null, which is treated as no tracks.
        tracks = assets.list(MUSIC_FOLDER) ?: arrayOf()
        initView()
    }

    private fun initView() {
        imgBack.setOnClickListener { finish() }
        btnPlayPause.setOnClickListener { togglePlayback() }
        tvTrack.text = tracks.getOrElse(currentTrack) { "" }
    }

    private fun togglePlayback() {
        // With no tracks there is no file to open, so the tap does nothing.
        if (tracks.isEmpty()) return
        val player = mediaPlayer ?: preparePlayer()
        if (player.isPlaying) player.pause() else player.start()
        // isPlaying is read after the toggle, so the label names the action the next tap will
        // take.
        btnPlayPause.setText(if (player.isPlaying) R.string.pause else R.string.play)
    }

    private fun preparePlayer(): MediaPlayer {
        val track = assets.openFd(MUSIC_FOLDER + "/" + tracks[currentTrack])
        val player = MediaPlayer()
        player.setDataSource(track.fileDescriptor, track.startOffset, track.length)
        track.close()
        // At the end of a track the next one starts, wrapping around to the first.
        player.setOnCompletionListener {
            it.release()
            // Example: with three tracks, finishing track 2 wraps to (2 + 1) % 3 = 0.
            currentTrack = (currentTrack + 1) % tracks.size
            tvTrack.text = tracks[currentTrack]
            // preparePlayer also stores the new player in mediaPlayer, so the button and onDestroy
            // act on it.
            preparePlayer().start()
        }
        // prepare() blocks until the track is ready, so start can follow at once on the returned
        // player.
        player.prepare()
        mediaPlayer = player
        return player
    }

    override fun onDestroy() {
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

    companion object {
        val MUSIC_FOLDER = "music"
    }
}
