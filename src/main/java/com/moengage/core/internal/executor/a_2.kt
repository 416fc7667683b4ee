package com.moengage.core.internal.executor

/** MoEngage's executor task under the shrunk name the merged code uses: [ExecutorTask] (tag, repeating, task). */
typealias a_2 = ExecutorTask
