package com.hp.lft.commands;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.eclipse.core.resources.*;
import org.eclipse.core.runtime.*;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.core.*;
import org.eclipse.jdt.internal.corext.refactoring.reorg.*;
import org.eclipse.ltk.core.refactoring.*;
import org.eclipse.ltk.core.refactoring.participants.CopyRefactoring;
import org.eclipse.ltk.core.refactoring.resource.*;
import org.eclipse.swt.widgets.Display;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The classes generated from .tsrx models, through the workspace's auto-build and the IDE's refactorings of a .tsrx. */
@SuppressWarnings("restriction")
public class ApplicationModelIT {
	private static final IWorkspace WORKSPACE = ResourcesPlugin.getWorkspace();
	private static final String USES_LOGIN = "package p;\nclass UsesLogin { Object o = new p.Login().loginPage.userName; }\n";
	private IProject project;

	@Before
	public void createJavaProject() throws Exception {
		IWorkspaceDescription description = WORKSPACE.getDescription();
		description.setAutoBuilding(true);
		WORKSPACE.setDescription(description);
		project = WORKSPACE.getRoot().getProject("appmodels");
		project.create(null);
		project.open(null);
		IProjectDescription projectDescription = project.getDescription();
		projectDescription.setNatureIds(new String[] { JavaCore.NATURE_ID });
		project.setDescription(projectDescription, null);
		for (String folder : new String[] { "src", "src/p", "src/q" })
			project.getFolder(folder).create(true, true, null);
		JavaCore.create(project).setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(project.getFullPath().append("src")),
				JavaCore.newContainerEntry(new Path("org.eclipse.jdt.launching.JRE_CONTAINER")) }, project.getFullPath().append("bin"), null);
		write("src/p/Login.tsrx", model("UserName"));
		write("src/p/UsesLogin.java", USES_LOGIN);
		settle();
	}

	@After
	public void deleteProject() throws Exception {
		project.delete(true, true, null);
		settle();
	}

	@Test
	public void buildGeneratesAndRegeneratesTheClassPastAMalformedModel() throws Exception {
		String generated = read("AppModels/p/Login.java");
		assertTrue(generated, generated.contains("package p;") && generated.contains("public class Login {")
				&& generated.contains("public final LoginPageTestObject loginPage") && generated.contains("{\"id\", \"user\"}"));
		assertEquals("[]", errors());

		WORKSPACE.run(monitor -> {
			write("src/p/Bad.tsrx", "<applicationModel><testObject name=");
			write("src/p/Login.tsrx", model("Password"));
			write("src/p/UsesLogin.java", USES_LOGIN.replace("userName", "password"));
		}, null);
		settle();
		assertTrue(read("AppModels/p/Login.java").contains("public final PasswordTestObject password"));
		assertFalse(project.getFile("AppModels/p/Bad.java").exists());
		assertEquals("[]", errors());
	}

	@Test
	public void buildOfAnUnchangedModelChangesNothingAndStartsNoFurtherBuild() throws Exception {
		IFile generated = project.getFile("AppModels/p/Login.java");
		long stamp = generated.getModificationStamp();
		int[] builds = { 0 };
		IResourceChangeListener counter = event -> builds[0]++;
		WORKSPACE.addResourceChangeListener(counter, IResourceChangeEvent.POST_BUILD);
		try {
			project.build(IncrementalProjectBuilder.FULL_BUILD, null);
			settle();
		}
		finally {
			WORKSPACE.removeResourceChangeListener(counter);
		}
		assertEquals(stamp, generated.getModificationStamp());
		assertEquals("builds, the explicit one included", 1, builds[0]);
	}

	@Test
	public void renameRenamesTheClassAndItsReferencesAndRejectsBadNames() throws Exception {
		RefactoringStatus notAModel = rename("Logon.txt").checkAllConditions(new NullProgressMonitor());
		assertEquals(RefactoringStatus.FATAL, notAModel.getSeverity());
		assertEquals(Messages.RefactorRenameError, notAModel.getEntryWithHighestSeverity().getMessage());
		RefactoringStatus notAnIdentifier = rename("1abc.tsrx").checkAllConditions(new NullProgressMonitor());
		assertTrue(notAnIdentifier.hasError());
		assertEquals(JavaConventions.validateIdentifier("1abc", JavaCore.VERSION_1_3, JavaCore.VERSION_1_3).getMessage(),
				notAnIdentifier.getEntryWithHighestSeverity().getMessage());

		perform(rename("Logon.tsrx"));
		assertFalse(project.getFile("AppModels/p/Login.java").exists());
		assertTrue(read("AppModels/p/Logon.java").contains("public class Logon {"));
		assertTrue(read("src/p/UsesLogin.java").contains("new p.Logon()"));
		assertEquals("[]", errors());
	}

	@Test
	public void moveMovesTheClassToTheMatchingPackage() throws Exception {
		MoveResourcesDescriptor move = descriptor(MoveResourcesDescriptor.ID);
		move.setResourcesToMove(new IResource[] { project.getFile("src/p/Login.tsrx") });
		move.setDestination(project.getFolder("src/q"));
		perform(move.createRefactoring(new RefactoringStatus()));
		assertFalse(project.getFile("AppModels/p/Login.java").exists());
		assertTrue(read("AppModels/q/Login.java").contains("package q;"));
		assertTrue(read("src/p/UsesLogin.java").contains("new q.Login()"));
		assertEquals("[]", errors());
	}

	@Test
	public void copyGeneratesAClassInTheDestinationPackageOrTheProjectRoot() throws Exception {
		// Checked before any build could generate the class instead.
		perform(copy(JavaCore.create(project.getFolder("src/q"))), monitor -> assertTrue(project.getFile("AppModels/q/Login.java").exists()));
		assertTrue(read("AppModels/q/Login.java").contains("package q;"));
		perform(copy(JavaCore.create(project)));
		assertTrue(project.getFile("Login.tsrx").exists());
		String inDefaultPackage = read("AppModels/Login.java");
		assertTrue(inDefaultPackage, inDefaultPackage.contains("public class Login {") && !inDefaultPackage.contains("package"));
		assertEquals("[]", errors());
	}

	private Refactoring copy(IJavaElement destination) throws Exception {
		IResource[] models = { project.getFile("src/p/Login.tsrx") };
		JavaCopyProcessor copy = new JavaCopyProcessor(ReorgPolicyFactory.createCopyPolicy(models, new IJavaElement[0]));
		copy.setReorgQueries(yes(IReorgQueries.class));
		copy.setNewNameQueries(yes(INewNameQueries.class));
		copy.setDestination(ReorgDestinationFactory.createDestination(destination));
		return new CopyRefactoring(copy);
	}

	@Test
	public void deleteDeletesTheClass() throws Exception {
		DeleteResourcesDescriptor delete = descriptor(DeleteResourcesDescriptor.ID);
		delete.setResources(new IResource[] { project.getFile("src/p/Login.tsrx") });
		perform(delete.createRefactoring(new RefactoringStatus()));
		assertFalse(project.getFile("AppModels/p/Login.java").exists());
	}

	private static String model(String field) {
		return "<applicationModel><testObject name=\"LoginPage\" type=\"Page\"><property name=\"title\" value=\"Login\"/><testObject name=\""
				+ field + "\" type=\"EditField\"><property name=\"id\" value=\"user\"/></testObject></testObject></applicationModel>";
	}

	/** Reorg queries that answer yes to every question. */
	private static <T> T yes(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			Class<?> result = method.getReturnType();
			return result == boolean.class ? Boolean.TRUE : result.isInterface() ? yes(result) : null;
		}));
	}

	private Refactoring rename(String newName) throws CoreException {
		RenameResourceDescriptor rename = descriptor(RenameResourceDescriptor.ID);
		rename.setResourcePath(project.getFile("src/p/Login.tsrx").getFullPath());
		rename.setNewName(newName);
		return rename.createRefactoring(new RefactoringStatus());
	}

	@SuppressWarnings("unchecked")
	private static <T extends RefactoringDescriptor> T descriptor(String id) {
		return (T) RefactoringCore.getRefactoringContribution(id).createDescriptor();
	}

	private static void perform(Refactoring refactoring) throws Exception {
		perform(refactoring, monitor -> {});
	}

	/** Runs beforeAnyBuild in the refactoring's workspace operation, so that no build has run yet. */
	private static void perform(Refactoring refactoring, ICoreRunnable beforeAnyBuild) throws Exception {
		PerformRefactoringOperation operation = new PerformRefactoringOperation(refactoring, CheckConditionsOperation.ALL_CONDITIONS);
		WORKSPACE.run(monitor -> {
			operation.run(monitor);
			beforeAnyBuild.run(monitor);
		}, null);
		assertFalse(operation.getConditionStatus().toString(), operation.getConditionStatus().hasError());
		settle();
	}

	/** Drains the UI thread's events and waits until no auto-build is scheduled; past a bound join throws OperationCanceledException. */
	private static void settle() throws InterruptedException {
		long deadline = System.currentTimeMillis() + 60_000;
		IProgressMonitor bound = new NullProgressMonitor() {
			@Override
			public boolean isCanceled() {
				return System.currentTimeMillis() > deadline;
			}
		};
		do {
			while (Display.getCurrent().readAndDispatch());
			Job.getJobManager().join(ResourcesPlugin.FAMILY_AUTO_BUILD, bound);
			while (Display.getCurrent().readAndDispatch());
		} while (Job.getJobManager().find(ResourcesPlugin.FAMILY_AUTO_BUILD).length > 0);
	}

	private void write(String path, String contents) throws CoreException {
		IFile file = project.getFile(path);
		ByteArrayInputStream stream = new ByteArrayInputStream(contents.getBytes(StandardCharsets.UTF_8));
		if (file.exists())
			file.setContents(stream, true, false, null);
		else
			file.create(stream, true, null);
	}

	private String read(String path) throws Exception {
		try (InputStream in = project.getFile(path).getContents(true)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The project's error markers, as "file: message". */
	private String errors() throws CoreException {
		return Arrays.stream(project.findMarkers(IMarker.PROBLEM, true, IResource.DEPTH_INFINITE))
				.filter(marker -> marker.getAttribute(IMarker.SEVERITY, -1) == IMarker.SEVERITY_ERROR)
				.map(marker -> marker.getResource().getName() + ": " + marker.getAttribute(IMarker.MESSAGE, "")).toList().toString();
	}
}
