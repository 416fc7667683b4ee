package local

/** Writes the user made together (Firestore's MutationBatch). */
class MutationBatch(@JvmField val batchId: Int, @JvmField val mutations: List<Mutation>)
