// Stand-in: ExoPlayer's track selection parameters under their shrunk name (package `bd`), as the app's merged code
// hands them to a listener; it reads no member.
package bd

class l_2
