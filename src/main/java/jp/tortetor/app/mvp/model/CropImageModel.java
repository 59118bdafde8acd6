package jp.tortetor.app.mvp.model;

import com.jess.arms.mvp.BaseModel;
import app.model.ProvidedModelG;
import app.mvp.contract.EmptyModel;

/** Crop screen's model: the crop makes no request. */
public class CropImageModel extends BaseModel implements EmptyModel {
    public CropImageModel(ProvidedModelG repositoryManager) {
        super(repositoryManager);
    }
}
