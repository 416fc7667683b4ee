// Stand-in: MoEngage's in-app campaign data handed to a module hook, under the name the app's module hooks give it;
// the hooks only pass it on, so it holds no members.
package core

class CompositionModel
