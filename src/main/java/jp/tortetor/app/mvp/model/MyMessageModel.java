package jp.tortetor.app.mvp.model;

import app.model.ProvidedModelG;
import app.mvp.contract.SharedModel;

import com.jess.arms.mvp.BaseModel;

/**
 * The message centre hub's model: the hub makes no request of its own.
 */
public class MyMessageModel extends BaseModel implements SharedModel {
    public MyMessageModel(ProvidedModelG repositoryManager) {
        super(repositoryManager);
    }
}
