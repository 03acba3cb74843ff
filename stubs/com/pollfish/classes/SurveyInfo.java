// Stand-in for the Pollfish SDK (com.pollfish.classes): facts of a survey (the app reads none).
package com.pollfish.classes;

public class SurveyInfo {
}
