/*
 * Makes no requests of its own; it only fills the model contract and drops the inherited
 * repository manager in onDestroy.
 */
package jp.tortetor.app.mvp.model;

import com.jess.arms.mvp.BaseModel;

import app.model.ProvidedModelG;

import app.mvp.contract.BaseModel2;

public class WebViewModel extends BaseModel implements BaseModel2 {

    public WebViewModel(ProvidedModelG API_url){
        super(API_url);
    }

    @Override
    public final void onDestroy() {
        this.mRepositoryManager = null;
    }
}
