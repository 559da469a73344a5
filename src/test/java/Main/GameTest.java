package Main;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/** All the tests, in one run of the game: the title first, Exit (which ends it) last. */
@RunWith(Suite.class)
@Suite.SuiteClasses({JobsTest.class, RulesTest.class, ExitTest.class})
public class GameTest {
}
