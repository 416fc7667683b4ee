// Stand-in: a task library's request holder under the name the app's merged code uses; the code only casts to its
// request type.
package tasks

class TaskHost {
    class Request
}
