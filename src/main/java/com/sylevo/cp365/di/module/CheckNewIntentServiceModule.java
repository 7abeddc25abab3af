/*
 * Dagger module that binds CheckLatestIntentService to the service instance passed in, so the
 * component can supply it as a dependency.
 */
package com.sylevo.cp365.di.module;

import com.sylevo.cp365.service.CheckLatestIntentService;

import dagger.Module;
import dagger.Provides;

@Module
public class CheckNewIntentServiceModule {
    private final CheckLatestIntentService service;

    public CheckNewIntentServiceModule(CheckLatestIntentService service) {
        this.service = service;
    }

    @Provides
    CheckLatestIntentService provideService() {
        return service;
    }
}
