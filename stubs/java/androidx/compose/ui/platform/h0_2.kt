// Stand-in: MoEngage's in-app view result under the shrunk name the app's module hooks give it (parked in a
// Compose package by R8); the hooks only return it, so it holds no members.
package androidx.compose.ui.platform

class h0_2
