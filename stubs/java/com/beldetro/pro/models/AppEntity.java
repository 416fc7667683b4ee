// Stand-in for the chat SDK's com.beldetro.pro.models.AppEntity (no registry serves the SDK): what
// a message can be sent to or a call be made with, a User or a Group.
package com.beldetro.pro.models;

public interface AppEntity {
}
