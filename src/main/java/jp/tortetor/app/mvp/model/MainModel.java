package jp.tortetor.app.mvp.model;

import com.jess.arms.mvp.BaseModel;

import app.model.ProvidedModelG;
import app.mvp.contract.CoreModel;

/** The main screen's model: it requests nothing itself. */
public class MainModel extends BaseModel implements CoreModel {
    public MainModel(ProvidedModelG repositoryManager) {
        super(repositoryManager);
    }
}
