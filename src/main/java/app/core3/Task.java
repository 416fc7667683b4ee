package app.core3;

/**
 * 작업 인터페이스
 */
public interface Task {

    /**
     * 작업 실행.
     */
    public void execute();

}
