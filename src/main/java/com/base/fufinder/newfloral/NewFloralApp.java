/*
 * Application class that inherits all its behavior from SearchApp and enables ACRA crash reporting
 * through an annotation.
 */
package com.base.fufinder.newfloral;

import com.base.fufinder.SearchApp;

import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_ACRA_FORM_KEY")
public class NewFloralApp extends SearchApp {
}
