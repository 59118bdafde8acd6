// Stands in for MVPArms (com.jess.arms), which no registry serves: a model over the repository
// manager, which creates the Retrofit services.
package com.jess.arms.mvp;

import app.model.ProvidedModelG;

public class BaseModel implements IModel {
    public ProvidedModelG mRepositoryManager;

    public BaseModel(ProvidedModelG repositoryManager) {
        this.mRepositoryManager = repositoryManager;
    }

    @Override
    public void onDestroy() {
        mRepositoryManager = null;
    }
}
