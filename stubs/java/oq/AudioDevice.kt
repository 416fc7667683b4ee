// Stand-in: twilio audioswitch's audio device (R8-repackaged as `oq`), as the app's merged code hands it around.
package oq

/** An audio output the switch can route to: speakerphone, earpiece, wired headset or Bluetooth. */
open class AudioDevice(val name: String)
