/*
 * Requests all comments for the given comment through a children remote manager on the calling
 * thread, with no callback or local storage here.
 */
package com.alvivel.axt.service;

import com.alvivel.axt.ext.app.data.remote.PChildrenRemoteManager;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.Comment;

public class PersonalClazzWorkHelper extends BaseHelper<ClazzWork> {

    public void getComments(Comment comment){
        PChildrenRemoteManager remoteManager = new PChildrenRemoteManager(this);
        remoteManager.getAllComments(comment);

    }

}
