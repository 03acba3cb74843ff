// Stand-in for the TheoremReach SDK (theoremreach.com.theoremreach): survey availability listener.
package theoremreach.com.theoremreach;

public interface TheoremReachSurveyAvailableListener {
    void theoremreachSurveyAvailable(boolean available);
}
